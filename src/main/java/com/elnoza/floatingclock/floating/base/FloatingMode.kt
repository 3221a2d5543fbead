/*
 * Lists the two floating display modes, each with a name resource and a bgAlphaMin value. Every
 * name property resolves its text through ResourceTextHelper on each read, and each when must have
 * a branch for every constant.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R

enum class FloatingMode(private var res: Int, val bgAlphaMin: Float) {
    Pip(R.string.floatingModePip, 0.7f),
    AlertWindow(R.string.floatingModeAlert, 0f);
    
    val modeName: String get() {
        return ResourceTextHelper.getString(res)
    }
    
    val startName: String get() {
        return ResourceTextHelper.getString(when (this) {
            Pip -> R.string.startFloatingPip
            AlertWindow -> R.string.startFloatingDialog
        })
    }
    
    val stopName: String get() {
        return ResourceTextHelper.getString(when (this) {
            Pip -> R.string.stopFloatingPip
            AlertWindow -> R.string.stopFloatingDialog
        })
    }
}
