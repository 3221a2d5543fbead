/*
 * Pairs a text size with a content gravity. The secondary constructor resolves a dimension
 * resource to that size once, when the object is built.
 */
package com.elnoza.floatingclock.floating.base

import androidx.annotation.DimenRes
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.common.bean.BaseBean

data class FloatingTextStyle(
        val textSize: Float, val gravity: FloatingContentGravity
) : BaseBean() {
    constructor(@DimenRes size: Int, gravity: FloatingContentGravity)
            : this(ResourceTextHelper.getDimen(size), gravity)
}
