/*
 * Holds a mutable x and y position and a scale value.
 */
package com.elnoza.floatingclock.floating.style

import com.elnoza.common.bean.BaseBean

data class FloatingTranslation(var x: Float, var y: Float, var scale: Float) : BaseBean()
