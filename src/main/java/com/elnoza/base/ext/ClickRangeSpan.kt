/*
 * Clickable span that passes taps to a callback and, once a highlight color is set, draws its own
 * color, underline and bold instead of the default link style.
 */
package com.elnoza.base.ext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickRangeSpan : ClickableSpan() {
    lateinit var onClickCallback : (View) -> Unit
    var highlightColor = -1
    var underlined = false
    var bold = false

    override fun onClick(widget: View) = onClickCallback(widget)

    override fun updateDrawState(ds: TextPaint)
    {
        // -1 means unset; in that case the underlined and bold flags are ignored.
        if(highlightColor != -1) {
            ds.color = highlightColor
            ds.isUnderlineText = underlined
            ds.isFakeBoldText = bold
        }
        else super.updateDrawState(ds)
    }
}
