/*
 * Contract for a docked view that exposes its view and size, and accepts a dock side, colors, a
 * background alpha, and a progress value and its visibility.
 */
package com.elnoza.floatingclock.floating.view

import android.view.View

interface DockView {
    val view: View
    val width: Int
    val height: Int
    val padding: Int
    fun setDockSide(isOnRight: Boolean)
    fun setBackgroundColor(color: Int)
    fun setBackgroundAlpha(alpha: Float)
    fun setForegroundColor(color: Int)
    fun setProgress(percentage: Float)
    fun setProgressVisibility(isVisible: Boolean)
}
