package com.elnoza.ad

/**
 * 广告关闭来源，用于业务层判断“关闭 / 失败 / 点击 / 跳过”。
 */
enum class AdCloseStatus(val value: Int) {
    /** 主动关闭。 */
    Closed(0),
    /** 加载或播放失败。 */
    Failed(1),
    /** 点击后关闭。 */
    Clicked(2),
    /** 跳过。 */
    Skipped(3);

    companion object {
        fun fromValue(value: Int): AdCloseStatus = entries.firstOrNull { it.value == value } ?: Closed
    }
}
