package com.elnoza.base.ext

import android.graphics.Typeface
import android.text.style.StyleSpan

// ====================================================================================================================================================
// [S] StyleSpan
// ====================================================================================================================================================

class TextStyleSpan(
		val isBold: Boolean = false,
		val isItalic: Boolean = false
) : StyleSpan(if(isBold && isItalic) Typeface.BOLD_ITALIC else if(isBold) Typeface.BOLD else if(isItalic) Typeface.ITALIC else Typeface.NORMAL)
