/*
 * Resolves an image Uri to a file path, compresses the image to JPEG, fetches upload info for the
 * file's extension from GeneralModel, then uploads the file with that info, emitting an
 * UploadResult on uploadFlow. Calls run uploadImage → compressAndUploadImage → uploadFile, the
 * last two on Dispatchers.IO. Loading keyed by LOADING_UPLOAD is shown before compression and
 * dismissed on each exit path, and the cache source and compressed files are deleted along the
 * way.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import android.graphics.Bitmap
import android.net.Uri
import logging.logException
import logging.logWithTag
import com.elnoza.base.ext.safeDelete
import com.elnoza.base.ext.toFilePath
import com.elnoza.common.base.BaseViewModel
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.partGeneral.mvvm.model.GeneralModel
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * 上传的VM
 */
class UploadVM : BaseViewModel() {

    companion object {
        /**loadingMsg上传loading*/
        const val LOADING_UPLOAD = -0x288
    }

    val uploadFlow: SharedFlow<UploadResult> = generateSharedFlow()

    /**根据Uri上传*/
    fun uploadImage(uri: Uri) {
        launch {
            val path = uri.toFilePath()
            // A Uri with no resolvable path fails at once with code -999, before loading is shown.
            if (path.isNullOrEmpty()) {
                emit(uploadFlow, UploadResult(false, -999, null, null))
            } else {
                compressAndUploadImage(File(path), true)
            }
        }
    }

    /**压缩上传文件*/
    private suspend fun compressAndUploadImage(file: File, isCacheFile:Boolean) {
        withContext(Dispatchers.IO) {
            showLoading(LOADING_UPLOAD)
            // On failure, cleanup and dismissal happen here, because the early return skips the
            // later steps.
            val compressedImageFile = try {
                Compressor.compress(MyApplication.instance, file) {
                    resolution(1024, 1024)
                    quality(80)
                    // Size target is 1024 * 1024 = 1,048,576 bytes.
                    size(1024 * 1024L)
                    format(Bitmap.CompressFormat.JPEG)
                }
            } catch (e: Exception) {
                e.logException()
                if (isCacheFile) {
                    file.safeDelete()
                }
                dismissLoading(LOADING_UPLOAD)
                emit(uploadFlow, UploadResult(false, null, e.message, null))
                return@withContext
            }
            // The source is no longer needed once the compressed copy exists.
            if (isCacheFile){
                file.safeDelete()
            }
            uploadFile(compressedImageFile, true)
        }
    }

    /**上传文件*/
    private suspend fun uploadFile(file: File, deleteAtLast: Boolean) {

        withContext(Dispatchers.IO) {
            val type = file.extension

            // A thrown exception becomes null, so it takes the same failure branch as an
            // unsuccessful response.
            val wrapper = try {
                GeneralModel.instance.uploadInfo(type)
            } catch (e: Exception) {
                e.logWithTag("AppLog_tryOrNull")
                e.printStackTrace()
                null
            }
            val data = wrapper?.data
            // Continuing needs a true success flag and non-null data; otherwise wrapper's code and
            // msg are reported, both null if the call threw.
            if (wrapper?.success != true || data == null) {
                dismissLoading(LOADING_UPLOAD)
                if (deleteAtLast) {
                    file.safeDelete()
                }
                emit(uploadFlow, UploadResult(false, wrapper?.code, wrapper?.msg, null))
                return@withContext
            }
            try {
                GeneralModel.instance.upload(data, file)
                emit(uploadFlow, UploadResult(true, null, null, data))
            } catch (e: HttpException) {
                e.logException()
                emit(uploadFlow, UploadResult(false, e.code(), e.message(), null))
            } catch (e: Exception) {
                e.logException()
                emit(uploadFlow, UploadResult(false, null, e.message, null))
            } finally {
                dismissLoading(LOADING_UPLOAD)
                if (deleteAtLast) {
                    file.safeDelete()
                }
            }
        }
    }
}
