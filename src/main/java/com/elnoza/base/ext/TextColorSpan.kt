/*
 * Foreground color span built from a color int, or from a color resource resolved with a Context
 * through ResourceTextHelper.getColor.
 */
package com.elnoza.base.ext

import android.content.Context
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes

// ====================================================================================================================================================
// ForegroundColorSpan
// ====================================================================================================================================================

class TextColorSpan(
		color: Int
) : ForegroundColorSpan(color)
{
	/**
	 * The resource is resolved once at construction, so the span keeps the color, not the id.
	 */
	constructor(context: Context, @ColorRes color: Int) : this(ResourceTextHelper.getColor(context, color))
}
