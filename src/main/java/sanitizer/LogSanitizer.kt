package sanitizer

/**
 * 日志输出环境：由 app 注册当前是否夜间模式的提供者，按需读取
 */
object LogSanitizer {

    @Volatile
    private var nightModeProvider: (() -> Boolean)? = null

    fun setNightMode(provider: () -> Boolean) {
        nightModeProvider = provider
    }
}
