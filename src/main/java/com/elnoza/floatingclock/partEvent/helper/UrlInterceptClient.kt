/*
 * Watches navigations in a WebView and passes each URL whose scheme is not http or https to
 * onUrlIntercepted, which defaults to a no-op. Both shouldOverrideUrlLoading overloads route
 * through handleUrl.
 */
package com.elnoza.floatingclock.partEvent.helper

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class UrlInterceptClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleUrl(view, request.url, request.url.toString())
    }

    var onUrlIntercepted: (url: String) -> Unit = {}

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrl(view, Uri.parse(url), url)
    }

    /**
     * Returns false in every case, so the WebView goes on with the navigation itself even after
     * reporting it.
     */
    private fun handleUrl(view: WebView, uri: Uri, url: String): Boolean {
        if (!HttpSchemeUtil.isHttpScheme(uri.scheme)) {
            onUrlIntercepted.invoke(url)
        }
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        //回调这里，说明网页已经加载完毕
    }
}
