/*
 * Wraps a translation language for a language list: it records the language's code, right-to-left
 * flag and optional index, and derives the English and index flags once at construction; the
 * selected and position fields are mutable state left to the caller.
 */
package app.language

import com.elnoza.translate.TranslateLanguage
import com.elnoza.translate.TranslateLanguages

class LanguageItem {
    val code: String
    val language: TranslateLanguage
    val rtl: Boolean
    val index: Int?
    var selected = false
    var position: Int = -1
    val nonEnglish: Boolean
    val hasIndex: Boolean

    constructor(language: TranslateLanguage) : this(language.code, language, null)
    /**
     * An index-only item gets an empty code and the Chinese language, so nonEnglish is true and
     * hasIndex is true.
     */
    constructor(index: Int) : this("", TranslateLanguage.chinese, index)
    constructor(code: String, language: TranslateLanguage, index: Int?) {
        this.code = code
        this.language = language
        this.rtl = TranslateLanguages.isSupportedCode(code)
        this.index = index
        this.nonEnglish = (code != "en")
        this.hasIndex = (index != null)
    }
}
