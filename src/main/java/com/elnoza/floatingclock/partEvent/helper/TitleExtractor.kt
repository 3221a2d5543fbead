package com.elnoza.floatingclock.partEvent.helper

/**
 * 从分享/剪贴板文本中提取标题：去掉其中的网址，取剩余文字的第一段非空内容
 */
object TitleExtractor {

    private val urlRegex = Regex("""(?i)\b(?:https?://|www\.)\S+""")

    // 分享文案中常见的包裹符号与提示语
    private val trimChars = charArrayOf(' ', '\t', '【', '】', '「', '」', '《', '》', '"', '“', '”', ',', '，', ':', '：')

    fun extractTitle(text: String): String? {
        val withoutUrl = text.replace(urlRegex, "\n")
        return withoutUrl.lineSequence()
            .map { it.trim(*trimChars) }
            .firstOrNull { it.isNotEmpty() }
            ?.take(50)
    }
}
