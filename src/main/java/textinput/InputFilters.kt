/*
 * Helpers for restricting EditText input: character tests, a whitelist filter, a max-length
 * setter, a decimal filter factory and a preset for spaced amount entry.
 */
package textinput

import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import com.elnoza.base.ext.addFilters
import com.elnoza.base.ext.removeFilterOfClass

/**
 * 文件描述：InputFilter相关
 */
object InputFilters {



    /**
     * The listed full-width punctuation is rejected first, even though its blocks otherwise count.
     * Any other character in the CJK ideograph, CJK symbol, general punctuation or half/full-width
     * form blocks counts.
     */
    val Char.isChinese: Boolean
        get() {
            for (ch in punctuationChars) {
                if (ch == this) return false
            }
            val ub = Character.UnicodeBlock.of(this)
            return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
        }


    /**
     * Accepts NUL, tab, newline and carriage return, space up to the surrogate range, and E000 to
     * FFFD; surrogate halves and FFFE/FFFF fail.
     */
    val Char.isPrintable: Boolean
        get() {
            val c = this
            return c == '\u0000' || c == '\t' || c == '\n' || c == '\r' ||
                    ' ' <= c && c < '\uD800' || '\uE000' <= c && c < '\uFFFE' || 65536 <= c.code && c.code < 0x110000
        }

    /**
     * A mutable public array, so changing it changes what isChinese excludes.
     */
    @JvmField
    var punctuationChars ="」，。？…：～【＃、％＊＆＄（‘’“”『〔｛【￥￡‖〖《「》】〗｝〕』”）！；—".toCharArray()



    /**
     * 创建限制输入字符内容的过滤器
     * @param characterAllowed 允许输入的字符
     * @return 过滤器实例
     */
    fun createCharFilter(characterAllowed: String): InputFilter {
        return createCharFilter(characterAllowed.toCharArray())
    }

    /**
     * The old LengthFilter is removed first, and a length of zero or less adds no new one.
     */
    fun EditText.setMaxLength(length: Int) {
        removeFilterOfClass(InputFilter.LengthFilter::class.java)
        if (length > 0) addFilters(InputFilter.LengthFilter(length))
    }

    /**
     * 创建限制输入字符内容的过滤器
     * @param characterAllowed 允许输入的字符
     * @return 过滤器实例
     */
    fun createCharFilter(characterAllowed: CharArray): InputFilter {
        // Returns null when every character in source[start, end) is allowed, which keeps the
        // input as typed. Otherwise only the allowed characters are returned, so with allowed abc,
        // typing a1b gives ab.
        return InputFilter { source, start, end, dest, dstart, dend ->
            val sb = StringBuilder()
            var rawText = true
            for (i in start until end) {
                if (characterAllowed.contains(source[i]))
                    sb.append(source[i])
                else
                    rawText = false
            }
            if (rawText) null else sb.toString()
        }
    }


    /**
     * @param maxIntegerDigits 整数部分的最大位数
     * @param maxDecimalDigits 小数部分最大位数
     */
    fun createDecimalFilter(maxIntegerDigits: Int, maxDecimalDigits: Int): InputFilter {
        return DecimalInputFilter(maxIntegerDigits, maxDecimalDigits)
    }

    fun applyCharFilter(target: EditText, characterAllowed: CharArray) {
        target.addFilters(createCharFilter(characterAllowed))
    }

    fun setupAmountInput(target: EditText) {
        // Replaces all existing filters with a 13-character limit that counts the group spaces
        // too. The phone type passes DecimalTextWatcher's check, which then switches the field to
        // text input.
        target.filters = arrayOf(InputFilter.LengthFilter(13))
        target.inputType = InputType.TYPE_CLASS_PHONE
        target.addTextChangedListener(DecimalTextWatcher(target))
    }
}
