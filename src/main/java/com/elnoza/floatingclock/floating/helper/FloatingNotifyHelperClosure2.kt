/*
 * Adapts the helper's onVibrates to a suspend (Int) -> Unit and passes its argument through
 * unchanged.
 */
package com.elnoza.floatingclock.floating.helper

internal class FloatingNotifyHelperClosure2(private val helper: FloatingNotifyHelper) : suspend (Int) -> Unit {
    override suspend fun invoke(p1: Int) {
        helper.onVibrates(p1)
    }
}
