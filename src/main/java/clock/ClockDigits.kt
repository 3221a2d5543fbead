package clock

/**
 * 时钟绘制用的数字字符 0-9，下标即数字
 */
object ClockDigits {
    val symbols: List<String> = (0..9).map { it.toString() }
}
