/*
 * Absolute-size span that keeps textSize as given while the platform span gets it truncated, e.g.
 * 14.7 draws at 14 pixels.
 */
package com.elnoza.base.ext

import android.text.style.AbsoluteSizeSpan

// ====================================================================================================================================================
// AbsoluteSizeSpan
// ====================================================================================================================================================

class TextSizeSpan(
		val textSize: Float
) : AbsoluteSizeSpan(textSize.toInt())
{
	/**
	 * Takes its Float from ResourceTextHelper.getDimension4, then truncates the same way.
	 */
	constructor(dimen: Int) : this(ResourceTextHelper.getDimension4(dimen))
}
