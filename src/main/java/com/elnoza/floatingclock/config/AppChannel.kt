/*
 * Maps channel id strings to enum entries and reports the channel of the running app. Debug mode
 * always gives the develop channel; otherwise the id from readChannel is looked up.
 */
package com.elnoza.floatingclock.config

import channel.readChannel
import com.elnoza.floatingclock.MyApplication

enum class AppChannel(val id: String) {
    CHANNEL_DEVELOP("develop"),

    CHANNEL_HUAWEI("huawei"),

    CHANNEL_XIAOMI("xiaomi"),

    CHANNEL_OPPO("oppo"),

    CHANNEL_VIVO("vivo"),

    CHANNEL_HONOR("honor"),

    CHANNEL_TENCENT("tencent"),

    CHANNEL_SAMSUNG("samsung"),

    CHANNEL_OTHER("other");

    companion object {
        /**
         * The match is exact and case-sensitive, and any unknown id gives CHANNEL_OTHER.
         */
        fun findById(id: String): AppChannel = entries.find { it.id == id } ?: CHANNEL_OTHER

        fun getCurrentChannel() : AppChannel {
            return if (MyApplication.instance.isDebugMode) {
                CHANNEL_DEVELOP
            } else {
                findById(MyApplication.instance.readChannel())
            }
        }
    }
}
