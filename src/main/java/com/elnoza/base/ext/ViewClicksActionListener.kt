/*
 * Forwards each onMultiClick call to clickAction2, which must be assigned before the first click.
 */
package com.elnoza.base.ext

import android.view.View

class ViewClicksActionListener : OnMultiClickListener() {
    lateinit var clickAction2: (v: View) -> Unit
    override fun onMultiClick(v: View) {
        clickAction2.invoke(v)
    }

}
