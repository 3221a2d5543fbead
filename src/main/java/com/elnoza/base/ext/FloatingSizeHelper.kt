package com.elnoza.base.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.tryOrNull

/**
 * 安全：尝试使用 Intent.ACTION_VIEW 打开给定的 Uri
 *
 * - 如果 [this@openUri] 为 null，则不执行任何动作，返回 false
 * - 使用 `NEW_TASK` 标志启动 Activity
 * - 启动失败时捕获异常避免崩溃
 *
 * @return 是否成功发起了跳转请求（不保证目标 Activity 一定处理成功）
 */
public fun Uri?.openUri(context: Context): Boolean {
    return (tryOrNull {
        if (this == null) return@tryOrNull false

        // NEW_TASK is needed when context is the Application.
        val intent = Intent(Intent.ACTION_VIEW, this).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        true
    }).orFalse()
}

/**
 * 安全：用 Uri 字符串尝试打开链接
 *
 * @param context 传入的 Context，可以是任意 Context（含 Application）
 * @return true 如果成功发起了 ACTION_VIEW Intent；false 如果 uri 字符串无法解析或启动失败
 */
public fun String?.openUri(context: Context): Boolean {
    // 尝试把字符串解析为 Uri 并复用上面的扩展函数
    return this.parseUriSafe().openUri(context)
}


/**
 * 安全：按 key 获取查询参数
 *
 * 用于读取 `scheme://host/path?a=1&b=2` 中的参数 a、b
 * 如果 Uri 为 null 或解析出错，返回 null
 */
internal fun Uri?.getQueryParameterSafe(key: String): String? =
    this?.let { tryOrNull { it.getQueryParameter(key) } }

/**
 * 安全解析 Uri 字符串
 *
 * 字符串非法或解析异常时返回 null，不抛异常
 */
public fun String?.parseUriSafe(): Uri? =
    this?.let {
        // Uri.parse is lenient and rarely rejects a string. A null result here mostly means null
        // input.
        tryOrNull { Uri.parse(it) }
    }
public fun String?.decodeUriSafe(): String? {
    return this?.let { Uri.decode(it) }
}

/**
 * Reserved characters are escaped, e.g. "a b&c" becomes "a%20b%26c".
 */
public fun String?.encodeUriSafe(): String? {
    return this?.let { Uri.encode(it) }
}

/**
 * 链接工具 (以对象形式调用)
 */
object FloatingSizeHelper {

    /** 是否有应用可以打开该链接 */
    fun canHandleUrl(url: String?, context: Context): Boolean {
        val uri = url.parseUriSafe() ?: return false
        return tryOrNull {
            Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.packageManager) != null
        }.orFalse()
    }
}

public fun String?.toUriOrNull(): Uri? = parseUriSafe()

public fun String?.urlToUri(): Uri? = parseUriSafe()
