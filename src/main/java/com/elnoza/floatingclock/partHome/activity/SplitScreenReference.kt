/*
 * Forwards a boolean to MainActivity.onSplitScreen. A receiver that is not a MainActivity makes
 * the cast throw.
 */
package com.elnoza.floatingclock.partHome.activity

internal class SplitScreenReference(
    private val receiver: Any
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        (receiver as MainActivity).onSplitScreen(p1)
    }

}
