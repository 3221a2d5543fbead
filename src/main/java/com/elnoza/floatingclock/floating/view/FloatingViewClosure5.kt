/*
 * Callable that casts its receiver to FloatingView and calls reapplyColor; the cast fails for any
 * other receiver.
 */
package com.elnoza.floatingclock.floating.view

/**
 * 通知气泡结束后恢复悬浮窗的颜色（FloatingView::reapplyColor）
 */
internal class FloatingViewClosure5(
    private val receiver: Any?
) : () -> Unit {
    override fun invoke() {
        (receiver as FloatingView).reapplyColor()
    }
}
