/*
 * Limits an EditText to an optionally signed decimal with bounded integer and fraction lengths.
 * Each edit is judged from the current text (dest) and where it lands (dstart); returning source
 * keeps the edit, and returning an empty string drops it.
 */
package textinput

import android.text.InputFilter
import android.text.Spanned

/**
 * @param maxIntegerDigits 整数部分的最大位数，不包括正负号
 * @param maxDecimalDigits 小数部分最大位数
 */
class DecimalInputFilter(private val maxIntegerDigits: Int, private val maxDecimalDigits: Int) : InputFilter {
    
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val newText = dest.toString()
        val isDot = source.toString() == "."
        
        // 直接输入"."，返回"0."
        if ((isDot && (newText.isEmpty() || (newText.length==1 && (newText.startsWith('+') || newText.startsWith('-')))))) {
            maxDecimalDigits.takeIf{it==0}?.let { return "0" }
            // A point typed into empty text, or after a lone sign, becomes 0., so typing - then .
            // gives -0.; when no decimals are allowed, it becomes just 0.
            return "0."
        }
        
        // 禁止输入"." 当小数位数设置为0时
        if (maxDecimalDigits == 0 && isDot)
            return ""
        
        //输入符号，未输入前无符号时才允许
        if (dstart==0 && (source=="-" || source=="+")) {
            return when {
                newText.startsWith('+') || newText.startsWith('-') -> ""
                else -> source
            }
        }
        
        // 已经输入过符号时，禁止在开头输入
        if (dstart==0 && (newText.startsWith('+') || newText.startsWith('-')))
            return ""
        
        // 处理小数位限制逻辑
        if (newText.contains(".")) {
            // 禁止输入第二个点
            if (isDot) return ""
            // 分割整数部分和小数部分
            val index = newText.indexOf(".")
            val intStr = newText.substring(0, index)
                .removePrefix("+")
                .removePrefix("-")
            val decStr = newText.substring(index + 1)

            // 整数部分为0时，禁止在整数部分再输入0
            if (dstart <= index && intStr == "0" && source == "0") return ""

            val intDigit = intStr.length
            val decDigit = decStr.length

            // 整数位数已满时，禁止在小数点前输入
            if (intDigit >= maxIntegerDigits && dstart <= index) {
                return ""
            }
            // 小数位数已满时，禁止在小数点后输入
            if (decDigit >= maxDecimalDigits && dstart > index) {
                return  ""
            }
        }else {
            val intDigit = newText
                .removePrefix("+")
                .removePrefix("-")
                .length
            if (!isDot && intDigit >= maxIntegerDigits) {
                return ""
            }
        }
        return source
    }
}
