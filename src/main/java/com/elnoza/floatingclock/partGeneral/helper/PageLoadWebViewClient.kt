/*
 * Bridges WebView navigation to the caller. Page start and finish are forwarded to the two lambdas
 * given at construction. Every link the page tries to open goes through handleUrl. Links with an
 * http or https scheme stay in the WebView, and links with no scheme are left to the WebView's
 * default. Any other scheme is handed to an external activity through an ACTION_VIEW intent, and a
 * toast is shown when nothing can open it.
 */
package com.elnoza.floatingclock.partGeneral.helper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.elnoza.clock.R

import logging.AppLog
import toast.ToastUtil
internal class PageLoadWebViewClient(
    private val onPageStarted: () -> Unit,
    private val onPageFinished: () -> Unit
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageStarted.invoke()
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        onPageFinished.invoke()
    }

    /**
     * Any exception while reading the request is logged and the method falls through to false, so
     * the WebView loads the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        try {
            val requestUri = request.url
            val url = request.url.toString()
            return handleUrl(view, requestUri, url)
        } catch (e: Exception) {
            AppLog.log(e)
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrl(view, Uri.parse(url), url)
    }

    private fun handleUrl(view: WebView, requestUri: Uri, url: String): Boolean {
        AppLog.log(url)

        val scheme: String? = requestUri.scheme
        val host: String? = requestUri.host

        // Returning false lets the WebView load the URL itself instead of leaving the page.
        if (scheme.isNullOrEmpty()) {
            return false
        } else if (host?.isEmpty() == true) {
            if (isWebScheme(scheme)) {
                return false
            }
            openExternalApp(requestUri, view.context)
            return true
        } else {
            if (isWebScheme(scheme)) {
                return false
            }
            openExternalApp(requestUri, view.context)
            return true
        }
    }

    private fun isWebScheme(scheme: String?): Boolean {
        return scheme == "http" || scheme == "https"
    }

    private fun openExternalApp(uri: Uri, context: Context) {

        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.applicationContext.startActivity(intent)
        } catch (e: Exception) {
            AppLog.log(e)
            ToastUtil.show(R.string.errorAppNotInstalled)
        }
    }
}
