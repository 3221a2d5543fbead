package logging

import android.util.Log

/**
 * 应用日志: 记录信息与异常
 */
object AppLog {
    private const val TAG = "AppLog"

    fun log(message: String?) {
        Log.d(TAG, message.toString())
    }

    fun log(e: Throwable) = e(e)

    fun info(message: String?) {
        Log.i(TAG, message.toString())
    }

    fun e(e: Throwable, message: String? = null) {
        Log.e(TAG, message ?: e.message ?: e.javaClass.name, e)
    }

    fun error(e: Throwable, message: String? = null) = e(e, message)

    fun logError(e: Throwable, message: String? = null) = e(e, message)

    @JvmStatic
    fun logException(e: Throwable, message: String? = null) = e(e, message)

    inline fun <T> tryOrNull(block: () -> T): T? = logging.tryOrNull(block)
}

/** 日志工具的旧名称 */
typealias LogUtils = AppLog

/**
 * 执行 block, 出现异常时记录并返回 null
 */
inline fun <T> tryOrNull(block: () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        AppLog.e(e, "AppLog_tryOrNull")
        null
    }
}

/**
 * 以接收者执行 block (block 内以 this 访问接收者), 出现异常时记录并返回 null
 */
inline fun <T, R> T.tryOrNull(block: T.() -> R): R? {
    return try {
        block()
    } catch (e: Exception) {
        AppLog.e(e, "AppLog_tryOrNull")
        null
    }
}

/**
 * 执行 block, 出现异常时打印堆栈并返回 null
 */
inline fun <T> tryOrPrintException(block: () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/** 调试日志 */
fun logDebug(message: String?) = AppLog.log(message)

/** 条件成立时记录该文本 */
fun String?.log(condition: Boolean = true) {
    if (condition) AppLog.log(this)
}

/** 记录后台打印的文本 */
fun String?.printLog() = AppLog.log(this)

fun Throwable.log() = AppLog.log(this)

fun Throwable.logException(message: String? = null) = AppLog.logException(this, message)

fun Throwable.logWithTag(tag: String) = AppLog.e(this, tag)

@Suppress("FunctionName")
fun Throwable.AppLog_e() = AppLog.e(this)
