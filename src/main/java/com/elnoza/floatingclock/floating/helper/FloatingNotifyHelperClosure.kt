/*
 * Adapts the helper's onShowProgress to a suspend (Int) -> Unit and passes its argument through
 * unchanged.
 */
package com.elnoza.floatingclock.floating.helper

internal class FloatingNotifyHelperClosure(private val helper: FloatingNotifyHelper) : suspend (Int) -> Unit {
    override suspend fun invoke(p1: Int) {
        helper.onShowProgress(p1)
    }
}
