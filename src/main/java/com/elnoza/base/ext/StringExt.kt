package com.elnoza.base.ext

import com.elnoza.base.R

fun String?.ellipsize(maxLength: Int, countChineseAsDouble: Boolean): String {
    if (this.isNullOrEmpty()) return ""
    val magnification = if (countChineseAsDouble) 2 else 1
    // 1. 计算总长度
    var totalLength = 0
    for (ch in this.indices) {
        val c = this[ch]
        totalLength += if (countChineseAsDouble && c.code > 255) 2 else 1
    }

    // 2. 如果总长度 <= maxLength，直接返回原字符串
    if (totalLength <= maxLength) {
        return this
    }

    // 3. 截取部分字符串
    val sb = StringBuilder()
    var currentLength = 0
    for (ch in this.indices) {
        val c = this[ch]
        val charLength = if (countChineseAsDouble && c.code > 255) 2 else 1
        currentLength += charLength

        if (currentLength > maxLength - magnification) {
            // 超过可显示的字符数量，添加省略号
            return getString(R.string.ellipsize, sb.toString())
        }
        sb.append(c)
    }

    return sb.toString()
}

/**
 * 拼接集合中的所有字符串，使用指定分隔符。
 * - 为空或为 null 时，返回空字符串 ""
 */
fun List<String?>?.join(separator: String): String {
    if (this.isNullOrEmpty()) return ""

    val sb = StringBuilder()
    forEachIndexed { index, item ->
        if (index > 0) sb.append(separator)
        sb.append(item)
    }
    return sb.toString()
}

/**
 * 安全地截取字符串，避免索引越界。
 *
 * * 如果 [this] 为 null 或者 [startIndex] 大于或等于 [endIndex] 时，返回空字符串。
 * * 自动纠正超出范围的索引：
 *   * 如果 [startIndex] < 0 则纠正为 0
 *   * 如果 [startIndex] 大于 [this] 的长度则纠正为 [this] 的长度。
 *   * 如果 [endIndex] < 0 则纠正为 0
 *   * 如果 [endIndex] 大于 [this] 的长度则纠正为 [this] 的长度。
 *
 * @param startIndex 截取的起始索引（包含该索引对应的字符）。
 * @param endIndex 截取的结束索引（不包含该索引对应的字符）。
 * @return 返回一个不会导致 [IndexOutOfBoundsException] 异常的子字符串。
 */
fun String?.substringSafe(startIndex: Int, endIndex: Int): String {
    if (this == null) return ""

    val safeStart = startIndex.coerceAtLeast(0).coerceAtMost(length)
    val safeEnd = endIndex.coerceAtLeast(0).coerceAtMost(length)

    if (safeStart >= safeEnd) return ""

    return this.substring(safeStart, safeEnd)
}

/** 去掉开头的 prefix (没有时原样返回) */
fun String.stripPrefix(prefix: String): String = removePrefix(prefix)
