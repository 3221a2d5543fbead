/*
 * Defines the callbacks for web content events: full-screen custom views shown and hidden, file
 * chooser requests and load progress.
 */
package com.elnoza.floatingclock.partGeneral.helper

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

interface OnWebChangedListener{
    fun onHideCustomView()
    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?)
    /**
     * Following WebChromeClient, returning true means the request is handled and filePathCallback
     * must later be invoked.
     */
    fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ):Boolean
    fun onProgressChanged(progress: Int)
}
