package com.elnoza.floatingclock.partHome.activity

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SplitScreenReference(
    receiver: Any
) : FunctionReferenceImpl(1, receiver, MainActivity::class.java, "onSplitScreen", "onSplitScreen(Z)V", 0), Function1<Boolean, Unit> {
    /**
     * The receiver must be a MainActivity, or this cast throws ClassCastException.
     */
    override fun invoke(p1: Boolean) {
        (receiver as MainActivity).onSplitScreen(p1)
    }

}
