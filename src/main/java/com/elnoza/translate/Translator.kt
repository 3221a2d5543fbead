/*
 * Wraps an on-device ML translation SDK behind one singleton. initialize sets up the SDK once,
 * using model download URLs from remote config, and most operations call it first. Codes of
 * downloaded translator models are kept in localLanguages, which is refreshed asynchronously at
 * setup, awaited in getLocalLanguages and refreshed after each delete. translate checks both
 * languages against that cache before handing the text to HuaweiTranslate. Model events reach
 * callers only through proxyListener, which forwards to whatever listener setListener last stored.
 */
package com.elnoza.translate

import com.huawei.hms.mlsdk.common.MLApplication
import com.huawei.hms.mlsdk.common.MLApplicationSetting
import com.huawei.hms.mlsdk.langdetect.MLLangDetectorFactory
import com.huawei.hms.mlsdk.langdetect.local.MLLocalLangDetectorSetting
import com.huawei.hms.mlsdk.model.download.MLLocalModelManager
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslatorModel
import com.elnoza.base.BaseApplication
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partGeneral.bean.UrlInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog

object Translator {
    /**
     * Returns the object itself, so Translator.instance and Translator reach the same singleton.
     */
    val instance get() = this

    /**
     * When null, proxyListener drops every event.
     */
    private var listener: LanguageModelListener? = null
    var apiKey = "YOUR_API_KEY"

    // Forwards model events to whichever listener is currently set
    val proxyListener = object : LanguageModelListener {
        override fun onProgress(code: String, progress: Int) {
            listener?.onProgress(code, progress)
        }

        override fun onComplete(code: String, success: Boolean, error: Throwable?) {
            listener?.onComplete(code, success, error)
        }

        override fun onDelete(code: String, success: Boolean, error: Throwable?) {
            listener?.onDelete(code, success, error)
        }
    }

    var initialized = false
    /**
     * Holds the language codes of downloaded models. Writes and isLanguageSupported lock on this
     * list, while getLocalLanguageList hands out the same list.
     */
    val localLanguages = ArrayList<String>()

    fun getLocalLanguageList(): List<String> {
        return localLanguages
    }

    fun initialize() {
        // Runs on every call, ahead of the initialized check, so a changed apiKey reaches the SDK
        // even after setup. On the first call it runs before MLApplication.initialize.
        AppLog.tryOrNull { MLApplication.getInstance().apiKey = apiKey }

        if (initialized) {
            return
        }

        val applicationContext = BaseApplication.instance
        val settingsFactory = MLApplicationSetting.Factory().apply {
            setProjectId("YOUR_PROJECT_ID")
            setApplicationId("YOUR_APP_ID")
            setApiKey(apiKey)
            setPackageName("com.elnoza.clock")
            setRegion("CN")
            setAcceptHa(false)
            setMLSdkVersion("3.11.0.302")
            setMLServiceUrls(modelServiceUrls())
            setCertFingerprint("F8:3A:70:D8:26:40:C7:B5:AD:06:56:15:A1:7C:5D:47:7A:61:A2:1B:F4:71:60:F0:09:46:EB:5A:59:04:9A:2C")
        }
        MLApplication.initialize(applicationContext, settingsFactory.create())
        MLApplication.getInstance().apiKey = apiKey
        // This refresh is asynchronous: localLanguages is filled later by the success callback, so
        // it may still be empty right after initialize returns.
        refreshLocalLanguages()

        // Set last, so a throw from MLApplication.initialize leaves the flag false and the next
        // call tries again.
        initialized = true
    }

    /** 离线模型的下载地址: 远程配置 links.translate */
    private fun modelServiceUrls(): List<String> =
        listOf(UrlInfo.resolveUrl(AppConfigHelper.getAppConfig()?.links?.translate)).filter { it.isNotEmpty() }

    fun release() {
        HuaweiTranslate.releaseAll()
    }

    suspend fun detectLanguage(text: String): String {
        initialize()
        val setting = MLLocalLangDetectorSetting.Factory()
            .setTrustedThreshold(0.01f)
            .create()
        // A new local detector is built on each call, and the firstBestDetect task is awaited for
        // its result.
        val detector = MLLangDetectorFactory.getInstance().getLocalLangDetector(setting)
        return detector.firstBestDetect(text).await()
    }

    fun setListener(listener: LanguageModelListener?) {
        this.listener = listener
    }

    fun downloadModel(sourceLangCode: String) {
        // 远程配置晚于初始化到达时, 重新初始化以带上新的模型下载地址
        if (initialized && MLApplication.getInstance().appSetting?.mlServiceUrls != modelServiceUrls()) initialized = false
        // If the flag was cleared, this reruns MLApplication.initialize with the current URLs.
        // Otherwise it only reapplies apiKey.
        initialize()
        val downloader = TranslateDownloader
        downloader.downloadModelsIfNeeded(sourceLangCode)
    }

    @Throws(LanguageNotSupportedException::class)
    suspend fun translate(text: String, fromLanguage: String, toLanguage: String): String {
        initialize()
        // Refreshes the cache first so that models downloaded since the last check count. The
        // returned list itself is not used.
        getLocalLanguages()
        if (!isLanguageSupported(fromLanguage)) {
            throw LanguageNotSupportedException("源语言 $fromLanguage 未下载离线模型", fromLanguage)
        }
        if (!isLanguageSupported(toLanguage)) {
            throw LanguageNotSupportedException("目标语言 $toLanguage 未下载离线模型", toLanguage)
        }
        // HuaweiTranslate returns a Result, and getOrThrow rethrows its failure to the caller.
        return HuaweiTranslate.translate(text, fromLanguage, toLanguage).getOrThrow()
    }

    private fun refreshLocalLanguages() {
        val modelManager = MLLocalModelManager.getInstance()
        modelManager.getModels(MLLocalTranslatorModel::class.java)
            .addOnSuccessListener(::cacheModelLanguages)
    }

    /**
     * Replaces the cache wholesale under its lock. For example, models {de, fr} leave exactly [de,
     * fr].
     */
    private fun cacheModelLanguages(models: Set<MLLocalTranslatorModel>) {
        synchronized(localLanguages) { localLanguages.apply {
            clear()
            addAll(models.map { it.languageCode })
        } }
    }

    private fun isLanguageSupported(langCode: String): Boolean = synchronized(localLanguages) {
        // auto and english pass without any local model.
        if (langCode == TranslateLanguage.auto.code) {
            return true
        }
        if (langCode == TranslateLanguage.english.code) {
            return true
        }
        // Traditional Chinese is available once the Chinese model is present
        if (langCode == TranslateLanguage.chineseTraditional.code) {
            // With the chinese code cached, chineseTraditional passes even though it has no model
            // of its own.
            localLanguages.forEach {
                if (it == TranslateLanguage.chinese.code) {
                    return true
                }
            }
            return false
        }
        // Any other code must exactly match a cached model code.
        localLanguages.forEach {
            if (it == langCode) {
                return true
            }
        }
        return false
    }

    suspend fun getLocalLanguages(): List<String> {
        initialize()
        return withContext(Dispatchers.Default) {
            val modelManager = MLLocalModelManager.getInstance()
            val models = modelManager
                .getModels(MLLocalTranslatorModel::class.java)
                .await()

            val langCodes = models.map { it.languageCode }
            synchronized(localLanguages) { localLanguages.apply {
                clear()
                addAll(langCodes)
            } }
            // Returns the freshly built list rather than the shared cache.
            langCodes
        }
    }

    fun deleteModel(langCode: String) {
        initialize()
        val model = MLLocalTranslatorModel.Factory(langCode).create()
        val downloader = MLLocalModelManager.getInstance()
        // Each outcome is reported through proxyListener and then starts a cache refresh in a new
        // CoroutineScope that is not tied to the caller.
        downloader.deleteModel(model)
            .addOnSuccessListener {
                proxyListener.onDelete(langCode, true, null)
                CoroutineScope(Dispatchers.Default).launch {
                    getLocalLanguages()
                }
            }
            .addOnCanceledListener {
                // A cancelled delete is reported as a failure with a new CancellationException.
                proxyListener.onDelete(langCode, false, CancellationException())
                CoroutineScope(Dispatchers.Default).launch {
                    getLocalLanguages()
                }
            }
            .addOnFailureListener {
                proxyListener.onDelete(langCode, false, it)
                CoroutineScope(Dispatchers.Default).launch {
                    getLocalLanguages()
                }
            }
    }
}
