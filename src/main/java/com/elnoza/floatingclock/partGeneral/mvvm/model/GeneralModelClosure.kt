/*
 * Streams a content Uri's bytes as an OkHttp request body without loading them into memory,
 * reopening the stream through the app's ContentResolver each time writeTo runs.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.model

import android.net.Uri

import com.elnoza.floatingclock.MyApplication

import okio.BufferedSink
import okio.source

import okhttp3.MediaType
import okhttp3.RequestBody

class GeneralModelClosure(
    private val contentType: MediaType?,
    private val uri: Uri
) :
    RequestBody() {

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun writeTo(sink: BufferedSink) {
        // If the resolver returns null, nothing is written; use closes the stream even when
        // writing throws.
        MyApplication.instance.contentResolver.openInputStream(uri)?.use {
            sink.writeAll(it.source())
        }
    }
}
