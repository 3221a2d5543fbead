/*
 * Singleton that attaches itself to Translator as its LanguageModelListener and turns callbacks
 * into events. Download progress and completion go to EventBus.downloadBus as ModelDownloadEvent,
 * and deletions go to EventBus.deleteBus as ModelDeleteEvent. init calls Translator.initialize
 * before attaching the listener, so callbacks reach the buses only after init has run. The
 * downloaded-language getters all read Translator.getLocalLanguageList.
 */
package com.elnoza.floatingclock.partTranslate.helper

import com.elnoza.translate.LanguageModelListener
import com.elnoza.translate.Translator
import event.EventBus
import logging.tryOrNull

object TranslateModelDownloadManager : LanguageModelListener {
    val instance get() = this

    /**
     * 下载完成
     */
    override fun onComplete(code: String, success: Boolean, error: Throwable?) {
        // The result constructor sets progress to 100 on success or -1 on failure.
        val event = ModelDownloadEvent(code, success, error)
        EventBus.downloadBus.post(event)
    }

    override fun onDelete(code: String, success: Boolean, error: Throwable?) {
        val event = ModelDeleteEvent(code, success, error)
        EventBus.deleteBus.post(event)
    }

    override fun onProgress(code: String, progress: Int) {
        val event = ModelDownloadEvent(code = code, progress = progress)
        EventBus.downloadBus.post(event)

    }

    fun init() {
        Translator.initialize()
        Translator.setListener(this)
    }

    fun downloadModel(code: String) {
        Translator.downloadModel(code)
    }

    fun deleteModel(code: String) {
        Translator.deleteModel(code)
    }

    /**
     * 获取本地语言列表，出错时退回 localLanguageList
     */
    suspend fun getLocalLanguages(): List<String> {
        // A null from the suspending call also falls back to the cached list.
        return tryOrNull { Translator.getLocalLanguages() }
            ?: Translator.getLocalLanguageList()
    }


    fun getLanguages(): List<String> {
        return Translator.getLocalLanguageList()
    }

    /** 已下载模型的语言代码 (缓存) */
    fun getDownloaded(): List<String> = getLanguages()

    /**
     * Returns the same list as getDownloaded and getLanguages.
     */
    fun downloadedModelCodes(): List<String> = getLanguages()
}
