/*
 * Starts an on-device translation model download for one language code through the HMS ML Kit
 * local model manager and relays its outcome to Translator.proxyListener. Download progress
 * becomes a whole percentage. Success, failure and cancellation each report completion once with a
 * success flag, and failure and cancellation also pass an exception. After any of these three
 * outcomes, a new IO coroutine calls Translator.getLocalLanguages(). The object keeps no state of
 * its own between calls.
 */
package com.elnoza.translate

import com.huawei.hmf.tasks.OnCanceledListener
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.model.download.MLLocalModelManager
import com.huawei.hms.mlsdk.model.download.MLModelDownloadListener
import com.huawei.hms.mlsdk.model.download.MLModelDownloadStrategy
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslatorModel
import com.elnoza.base.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException

object TranslateDownloader {
    fun downloadModelsIfNeeded(code: String) {
        MLLocalModelManager.getInstance()
            .downloadModel(
                MLLocalTranslatorModel.Factory(code).create(),
                MLModelDownloadStrategy.Factory().create(),
                object : MLModelDownloadListener {
                    override fun onProcess(alreadyDownLength: Long, totalLength: Long) {
                        reportProgress(code, alreadyDownLength, totalLength)
                    }
                }).addOnSuccessListener(OnSuccessListener<Void> { onDownloadSuccess(code, it) })
            .addOnFailureListener(OnFailureListener { onDownloadFailure(code, it) })
            .addOnCanceledListener(OnCanceledListener { onDownloadCancelled(code) })
    }

    private fun reportProgress(language: String, alreadyDownLength: Long, totalLength: Long) {
        // Integer percentage, for example 512 of 2048 bytes gives 51200 / 2048 = 25.
        // coerceAtLeast(1) keeps a zero total from causing a division by zero.
        Translator.proxyListener.onProgress(
            language,
            (alreadyDownLength * 100 / totalLength.coerceAtLeast(1)).toInt()
        )
    }

    private fun onDownloadSuccess(language: String, it: Void?) {
        Translator.proxyListener.onComplete(language, isSuccess = true)
        CoroutineScope(Dispatchers.IO).launch {
            Translator.getLocalLanguages()
        }
    }

    private fun onDownloadFailure(language: String, it: Exception) {
        Translator.proxyListener.onComplete(language, isSuccess = false, e = it)
        // The stack trace is printed only in debug mode. The listener receives the exception
        // either way.
        if (BaseApplication.instance.isDebugMode) {
            it.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch {
            Translator.getLocalLanguages()
        }
    }

    private fun onDownloadCancelled(language: String) {
        // Cancellation has no exception of its own, so a new CancellationException without a
        // message stands for it.
        Translator.proxyListener.onComplete(
            language,
            isSuccess = false,
            e = CancellationException()
        )
        CoroutineScope(Dispatchers.IO).launch {
            Translator.getLocalLanguages()
        }
    }
}
