/*
 * Holds the app-wide translation state and runs one translation at a time. Assigning a non-blank
 * sourceText starts a coroutine that checks the text against a sensitive-word list, picks the
 * source and target languages, calls Translator and stores the result. Each change of status is
 * posted on the EventBus state key. Language and display settings are stored in CacheData, and
 * changing a language resets the current text. Leaving translate clock mode releases the
 * translator.
 */
package com.elnoza.floatingclock.clockMode

import android.content.res.Resources
import logging.log
import logging.tryOrNull
import logging.tryOrPrintException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.elnoza.base.BaseApplication
import com.elnoza.base.ext.setClipboardText
import com.elnoza.base.ext.toArrayList
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.clockMode.base.TranslateResultStyle
import com.elnoza.floatingclock.clockMode.base.TranslateStatus
import com.elnoza.floatingclock.partTranslate.helper.TranslateModelDownloadManager
import com.elnoza.translate.LanguageNotSupportedException
import com.elnoza.translate.TranslateLanguage
import com.elnoza.translate.TranslateLanguages
import com.elnoza.translate.Translator
import event.EventBus
import app.page.BaseEventBinder
import event.trigger
import java.io.InputStreamReader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ToolTranslate : BaseEventBinder() {
  private var translateJob: Job? = null

  var status: TranslateStatus = TranslateStatus.Idle
    /**
     * Posts on every assignment, even when the value is unchanged, so listeners also see repeated
     * Translating or Success states.
     */
    private set(value) {
      field = value
      EventBus.getStateKey().post(value)
    }

  /**
   * 待翻译的文本。
   */
  var sourceText: String? = null
    set(value) {
      // Null, empty or whitespace-only input cancels any running job, clears the result and
      // returns to Idle.
      if (value?.trim().isNullOrEmpty()) {
        field = null
        translateJob?.cancel()
        translatedText = null

        status = TranslateStatus.Idle
      } else {
        // Each non-blank assignment restarts translation, even with the same text; the value is
        // stored as given, and only translate() trims it.
        field = value!!
        startTranslate(value)
      }
    }

  /**
   * 翻译后的文本。
   */
  var translatedText: String? = null
    private set

  var errorCode: String? = null

  /**
   * 要翻译成的语言。
   */
  var translateTo: TranslateLanguage
    get() = TranslateLanguage.fromCode(CacheData.instance.cacheTranslateTo)
      ?: TranslateLanguage.auto
    set(value) {
      // The code is persisted first and sourceText is then reset, which cancels a running job so a
      // result in the old language is not shown.
      CacheData.instance.cacheTranslateTo = value.code

      EventBus.translateLanguageEvent().trigger()
      sourceText = null
    }

  /**
   * 要翻译的源语言。
   */
  var translateFrom: TranslateLanguage
    get() = TranslateLanguage.fromCode(CacheData.instance.cacheTranslateFrom)
      ?: TranslateLanguage.auto
    set(value) {
      CacheData.instance.cacheTranslateFrom = value.code

      EventBus.translateLanguageEvent().trigger()
      sourceText = null
    }

  /**
   * Falls back to chinese if reading the locale throws or fromLocale gives null.
   */
  val systemLanguage: TranslateLanguage
    get() = tryOrNull {
      val locale = Resources.getSystem().configuration.locales[0]
      TranslateLanguage.fromLocale(locale)
    } ?: TranslateLanguage.chinese

  /**
   * Builds the picker list with auto first and english second, followed by the downloaded
   * languages. For example, downloaded [chinese, japanese] becomes [auto, english, chinese,
   * chineseTraditional, japanese].
   */
  val translateLanguages: List<TranslateLanguage>
    get() {
      val downloadedLanguages = TranslateLanguages
              .toLanguages(TranslateModelDownloadManager.instance.downloadedModelCodes())
              .toArrayList()

      downloadedLanguages.add(0, TranslateLanguage.english)
      downloadedLanguages.add(0, TranslateLanguage.auto)

      val index = downloadedLanguages.indexOf(TranslateLanguage.chinese)

      // indexOf returns -1 when chinese is absent, and the range check then skips the insert.
      if (index in 0 until downloadedLanguages.size) {
        downloadedLanguages.add(index + 1, TranslateLanguage.chineseTraditional)
      }

      return downloadedLanguages
    }

  var copyTranslateResultAuto: Boolean
    get() = CacheData.instance.cacheCopyTranslateResultAuto
    set(value) {
      CacheData.instance.cacheCopyTranslateResultAuto = value
    }

  private val sensitiveWordCache: ArrayList<String> = arrayListOf()

  /**
   * Loads word.json once and caches it. If loading fails or the list is empty, the cache stays
   * empty and loading is tried again on the next access.
   */
  val sensitiveWords: ArrayList<String>
    get() {
      if (sensitiveWordCache.isEmpty()) {
        val words = tryOrNull {
          BaseApplication.instance.assets.open("word.json")
        }?.let { `is` ->
          val reader = JsonReader(InputStreamReader(`is`, "UTF-8"))
          try {
            tryOrPrintException {
              BaseApplication.gson.fromJson<List<String>>(
                reader,
                object : TypeToken<List<String>>() {}.type
              )
            }
          } finally {
            // The stream and reader are closed even when parsing throws.
            `is`.close()
            reader.close()
          }
        }

        sensitiveWordCache.addAll(words ?: emptyList())
      }

      return sensitiveWordCache
    }

  var showFloatingPaste: Boolean
    get() = CacheData.instance.cacheShowFloatingPaste
    set(value) {
      CacheData.instance.cacheShowFloatingPaste = value

      EventBus.translateSettingsEvent().trigger()
    }

  var showTranslateLanguage: Boolean
    get() = CacheData.instance.cacheShowTranslateLanguage
    set(value) {
      CacheData.instance.cacheShowTranslateLanguage = value

      EventBus.translateSettingsEvent().trigger()
    }

  var translateResultStyle: TranslateResultStyle
    get() = CacheData.instance.cacheTranslateResultStyle
    set(value) {
      CacheData.instance.cacheTranslateResultStyle = value

      EventBus.translateSettingsEvent().trigger()
    }

  private fun updateStatus(status: TranslateStatus) {
    this.status = status
  }

  /**
   * Any mode other than ModeTranslate, including null, frees the translator.
   */
  private fun onClockModeChanged(status: ClockModeStatus?) {
    if (status != ClockModeStatus.ModeTranslate) {
      Translator.instance.release()
    }
  }

  override fun EventBinder.bind(): EventBinder {
    return subscribe(EventBus.instance.clockModeChannel(), ToolTranslate::onClockModeChanged)
  }

  /**
   * 尝试翻译。
   */
  fun translate(text: String) {
    // Text that arrives while a translation is running is dropped, not queued.
    if (status == TranslateStatus.Translating) return

    when {
      // Repeating the last source or result replays the stored result instead of calling the
      // translator again.
      matchesLastResult(text) -> {
        // 上次翻译的源文本和要翻译的文本相同，就假装在翻译。
        pretendTranslate()
      }
      else -> this.sourceText = text.trim()
    }
  }

  /**
   * 开始翻译。
   */
  private fun startTranslate(text: String) {
    status = TranslateStatus.Translating
    translatedText = null

    // The previous job is cancelled before a new scope is launched, so an older job cannot
    // overwrite the new status.
    translateJob?.cancel()

    translateJob = CoroutineScope(Dispatchers.Default).launch {
      // The match is a case-insensitive substring test. A hit waits 500 ms before it reports
      // Sensitive.
      val isSensitive = ToolTranslate.sensitiveWords.firstOrNull {
        text.contains(it, true)

      } != null

      if (isSensitive) {
        delay(500)
        updateStatus(TranslateStatus.Sensitive)
        return@launch
      }

      // With auto source, the language is detected from the text itself.
      val from: String = if (ToolTranslate.translateFrom == TranslateLanguage.auto) {
        Translator.instance.detectLanguage(text)
      } else {
        ToolTranslate.translateFrom.code
      }

      // With auto target, the device language is used.
      val to: TranslateLanguage = if (ToolTranslate.translateTo == TranslateLanguage.auto) {
        this@ToolTranslate.systemLanguage
      } else {
        ToolTranslate.translateTo
      }

      var to1 = to.code

      // 自动选择目标语言时，若原文已是中文且目标也是中文，则改译为英文。
      if (ToolTranslate.translateTo == TranslateLanguage.auto
              && from == TranslateLanguage.chinese.code
              && from == to1
      ) {
        to1 = TranslateLanguage.english.code
      }

      try {
        val result = Translator.instance.translate(text, from, to1)
            .trim()

        var isTranslatedSensitive = false
        // The result is also checked. A hit gives a null result and Sensitive status.
        sensitiveWords.forEach { word ->
          if (result.contains(word, true)) {
            isTranslatedSensitive = true
          }
        }

        if (isTranslatedSensitive) {
          // 如果结果含敏感词。
          this@ToolTranslate.translatedText = null
          updateStatus(TranslateStatus.Sensitive)
        } else {
          this@ToolTranslate.translatedText = result
          updateStatus(TranslateStatus.Success)
        }

        // 自动复制翻译结果。
        if (ToolTranslate.copyTranslateResultAuto) {
          setClipboardText(ToolTranslate.translatedText)
        }
      } catch (ex: LanguageNotSupportedException) {
        translatedText = null
        updateStatus(TranslateStatus.NoModel)
        // errorCode is only set here, so listeners can tell which language model is needed.
        errorCode = ex.languageCode

        ex.log()
      } catch (ex: CancellationException) {
        // Rethrown so that cancelling the job is not caught below and reported as Failed.
        throw ex
      } catch (ex: Exception) {
        translatedText = null
        updateStatus(TranslateStatus.Failed)

        ex.log()
      }
    }
  }

  /**
   * 判断要翻译的文本的是不是最后一次翻译的结果。
   * 如果跟原文相同，或是跟译文相同，就认为匹配（是）。
   */
  fun matchesLastResult(text: String): Boolean {
    return when {
      // Only a Success state can match. Both sides are trimmed, so after translating "hello" into
      // "bonjour", the input " bonjour " matches.
      status != TranslateStatus.Success -> false

      sourceText?.trim() == text.trim() -> true
      // 跟译文相同。
      translatedText?.trim() == text.trim() -> true

      else -> false
    }
  }

  /**
   * 稍作延迟后重新给出上次的译文，模拟一次翻译。
   */
  private fun pretendTranslate() {
    // The result is captured before it is cleared, so the replay can restore it.
    val result = this.translatedText

    status = TranslateStatus.Translating
    translatedText = null

    translateJob?.cancel()

    translateJob = CoroutineScope(Dispatchers.Default).launch {
      // The short delay makes the replay look like a real translation. Cancelling here leaves the
      // status at Translating.
      delay(300)
      this@ToolTranslate.translatedText = result
      updateStatus(TranslateStatus.Success)

      // 自动复制翻译结果。
      if (ToolTranslate.copyTranslateResultAuto) {
        setClipboardText(ToolTranslate.translatedText)
      }
    }
  }
}
