/*
 * Describes one translation language by its code and two string resources, resolving both names
 * once when each instance is built. The companion holds fixed instances for auto-detect, English
 * and Chinese and maps a Locale or a code to an instance, falling back to the lists in
 * TranslateLanguages for anything else. Equality and hashing use code alone.
 */
package com.elnoza.translate

import com.elnoza.base.ext.ResourceTextHelper
import java.util.Locale

class TranslateLanguage(
    val nameRes: Int,
    val nativeNameRes: Int,
    val code: String,
    _initialOverride: String? = null,
) {
    val displayName: String = ResourceTextHelper.getString(nameRes)
    val nativeName: String = ResourceTextHelper.getString(nativeNameRes)
    /**
     * The override wins when given; otherwise this is the first character of displayName, or an
     * empty string when displayName is empty.
     */
    val initial: String = _initialOverride ?: displayName.firstOrNull()?.toString().orEmpty()

    companion object {
        val auto = TranslateLanguage(R.string.translateLanguage_auto, R.string.translateLanguage_auto, "auto", "Ⓐ")
        val english = TranslateLanguage(R.string.translateLanguage_en, R.string.translateLanguage_en_native, "en")
        val chinese = TranslateLanguage(R.string.translateLanguage_zh, R.string.translateLanguage_zh_native, "zh")
        val chineseSimplified = TranslateLanguage(R.string.translateLanguage_zh_s, R.string.translateLanguage_zh_native, "zh")
        val chineseTraditional = TranslateLanguage(R.string.translateLanguage_zh_t, R.string.translateLanguage_zh_native, "zh-HK")

        fun fromLocale(locale: Locale?): TranslateLanguage? {
            if (locale == null) return null
            val language = locale.language.lowercase()
            if (language == english.code) return english
            if (language == chinese.code) {
                // Hong Kong, Macau and Taiwan map to traditional Chinese
                val country = locale.country.lowercase()
                // For example zh_TW gives chineseTraditional, while zh_CN or a bare zh gives
                // chineseSimplified.
                return if (country == "hk" || country == "mo" || country == "tw") {
                    chineseTraditional
                } else {
                    chineseSimplified
                }
            }
            return TranslateLanguages.sourceLanguages.find { it.code == locale.language.lowercase() }
        }

        fun fromCode(code: String?): TranslateLanguage? {
            // Matching ignores case: "ZH-HK" becomes "zh-hk" and hits the chineseTraditional
            // branch, whose code is lowercased so the comparison can succeed; a null code returns
            // null.
            val normalized = code?.lowercase() ?: return null
            return when (normalized) {
                auto.code -> auto
                english.code -> english
                chinese.code -> chinese
                chineseSimplified.code -> chineseSimplified
                chineseTraditional.code.lowercase() -> chineseTraditional
                else -> TranslateLanguages.priorityLanguages.find { it.code.lowercase() == normalized }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TranslateLanguage) return false
        // chinese and chineseSimplified share the code "zh", so they compare equal.
        return code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }
}
