/*
 * Maps integer codes to ad close outcomes, falling back to Closed for any unrecognised code.
 */
package com.elnoza.floatingclock.utils

enum class AdCloseStatus(val value: Int) {
    Closed(0),
    Failed(1),
    Clicked(2),
    Skipped(3),
    ;

    companion object {
        fun fromValue(value: Int): AdCloseStatus =
            entries.firstOrNull { it.value == value } ?: Closed
    }
}
