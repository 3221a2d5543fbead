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
import kotlinx.coroutines.u2d1u2d1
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
        Translator.listener.onProgress(
            language,
            (alreadyDownLength / (totalLength / 100)).toInt()
        )
    }

    private fun onDownloadSuccess(language: String, it: Void?) {
        Translator.listener.onComplete(language, isSuccess = true)
        CoroutineScope(u2d1u2d1.ʼ()).launch {
            Translator.loadModels()
        }
    }

    private fun onDownloadFailure(language: String, it: Exception) {
        Translator.listener.onComplete(language, isSuccess = false, exception = it)
        if (BaseApplication.instance.isDebug) {
            it.printStackTrace()
        }
        CoroutineScope(u2d1u2d1.ʼ()).launch {
            Translator.loadModels()
        }
    }

    private fun onDownloadCancelled(language: String) {
        Translator.listener.onComplete(
            language,
            isSuccess = false,
            exception = CancellationException()
        )
        CoroutineScope(u2d1u2d1.ʼ()).launch {
            Translator.loadModels()
        }
    }
}
