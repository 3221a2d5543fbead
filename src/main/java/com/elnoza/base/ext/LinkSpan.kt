/*
 * Clickable span that passes its url to a callback on tap and, once linkColor is set, draws that
 * color with optional underline.
 */
package com.elnoza.base.ext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpan : ClickableSpan() {
    lateinit var onClickCallback : (String) -> Unit
    var url: String? = null
    var linkColor = -1
    var underlined = false

    /**
     * Throws if url is still null when tapped.
     */
    override fun onClick(widget: View) = onClickCallback(url!!)

    override fun updateDrawState(ds: TextPaint) {
        if(linkColor != -1) {
            ds.color = linkColor
            ds.isUnderlineText = underlined
        }
        else super.updateDrawState(ds)
    }
}
