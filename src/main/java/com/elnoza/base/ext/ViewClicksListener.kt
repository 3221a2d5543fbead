/*
 * Forwards each onMultiClick call to a View.OnClickListener, which must be assigned before the
 * first click.
 */
package com.elnoza.base.ext

import android.view.View

/**
 * 点击事件二次封装
 */
class ViewClicksListener : OnMultiClickListener() {
    lateinit var onClickListener: View.OnClickListener
    override fun onMultiClick(v: View) {
        onClickListener.onClick(v)
    }
}
