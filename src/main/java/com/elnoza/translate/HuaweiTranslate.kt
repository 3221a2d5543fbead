/*
 * Translates text offline with the Huawei ML Kit, keeping one local translator per language pair
 * in a thread-safe cache. translate looks up or creates the translator, waits for its model to be
 * ready and translates on a background dispatcher, returning any failure as a Result. releaseAll
 * stops and drops every cached translator so later calls create new ones.
 */
package com.elnoza.translate

import com.huawei.hms.mlsdk.translate.MLTranslatorFactory
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslateSetting
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import java.util.concurrent.ConcurrentHashMap

object HuaweiTranslate {

    // 缓存翻译器实例，避免重复创建
    private val translatorCache = ConcurrentHashMap<String, MLLocalTranslator>()


    /**
     * 在这里译者缓存，并充实
     * @param sourceLang String                 原来的
     * @param targetLang String                 目标
     * @return MLLocalTranslator
     */
    private fun getTranslator(sourceLang: String?, targetLang: String?): MLLocalTranslator {
        // Null codes still form a key, e.g. en and null give "en->null".
        val key = "$sourceLang->$targetLang"
        return translatorCache.getOrPut(key) {
            val setting = MLLocalTranslateSetting.Factory()
                .setSourceLangCode(sourceLang)
                .setTargetLangCode(targetLang)
                .create()
            MLTranslatorFactory.getInstance().getLocalTranslator(setting)
        }
    }

    /**
     * 释放所有翻译器资源
     */
    fun releaseAll() {
        // A translator that fails to stop is logged and skipped, so the rest are still stopped.
        translatorCache.values.forEach {
            try {
                it.stop()
            } catch (e: Exception) {
                AppLog.logException(e, "AppLog_tryOrNull")
                e.printStackTrace()
            }
        }
        translatorCache.clear()
    }

    /**
     * 准备模型后在后台线程翻译文本
     */
    suspend fun translate(text: String?, sourceLang: String?, targetLang: String?): Result<String> =
        withContext(Dispatchers.Default) {
            runCatching {
                val translator = getTranslator(sourceLang, targetLang)
                // Suspends until the model is prepared; an exception here ends up in the returned
                // failure.
                translator.preparedModel().await()
                translator.syncTranslate(text)
            }
        }
}
