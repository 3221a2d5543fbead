package clock

/**
 * 倒计时数字的文字缓存：两位数 "00"-"99" 与一位数 "0"-"9"，下标即数值
 */
object TimeDigits {
    private val double: List<String> = (0..99).map { it.toString().padStart(2, '0') }
    private val single: List<String> = (0..9).map { it.toString() }

    fun doubleDigits(): List<String> = double
    fun singleDigits(): List<String> = single
}
