/*
 * Maps integer sender codes to message kinds and looks kinds up by code.
 */
package com.elnoza.floatingclock.partFeedback.bean

enum class FeedbackMessageType(val typeInt: Int) {
    USER(1),
    DEVELOPER(2),
    UNKNOWN(-1),
    DIVIDE(-999),
    ;

    companion object {
        /**
         * Null or an unmatched code, such as 3, yields UNKNOWN.
         */
        fun fromTypeInt(integer: Int?): FeedbackMessageType =
            entries.firstOrNull { integer != null && it.typeInt == integer } ?: UNKNOWN
    }

}
