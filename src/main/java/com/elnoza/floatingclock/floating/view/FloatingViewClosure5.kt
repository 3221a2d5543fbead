package com.elnoza.floatingclock.floating.view

import kotlin.jvm.internal.FunctionReferenceImpl

internal class FloatingViewClosure5(
    receiver: Any?
) : FunctionReferenceImpl(0, receiver, FloatingView::class.java, "resetColor", "resetColor()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as FloatingView).resetColor()
    }
}
