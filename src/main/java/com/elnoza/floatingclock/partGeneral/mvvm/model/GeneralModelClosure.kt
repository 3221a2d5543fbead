package com.elnoza.floatingclock.partGeneral.mvvm.model

import android.net.Uri

import com.elnoza.floatingclock.MyApplication

import okio.BufferedSink
import okio.source

import network.RequestParams
import network.UploadState

class GeneralModelClosure(
    private val contentType: UploadState,
    private val uri: Uri
) :
    RequestParams() {

    override fun contentType(): UploadState {
        return contentType
    }

    override fun writeTo(sink: BufferedSink) {
        MyApplication.instance.contentResolver.openInputStream(uri)?.use {
            sink.writeAll(it.source())
        }
    }
}
