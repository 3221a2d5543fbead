/*
 * Resolves a web URL to a non-web scheme. It loads the URL in an invisible 1x1 WebView added to
 * the activity's decor view and reports the first navigation whose scheme is not http or https.
 * showUrl creates or reuses the WebView, installs a callback on the shared UrlInterceptClient and
 * schedules hideRunnable as a timeout. Whichever comes first, the intercept or the timeout, loads
 * a blank page. The WebView stays alive until destroyWebView, which the activity's destroy hook
 * calls.
 */
package com.elnoza.floatingclock.partEvent.helper

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.elnoza.base.ext.doOnDestroy
import com.elnoza.base.ext.postDelayedRunnable
import com.elnoza.base.ext.removeFromParent
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.toMillis
import androidx.core.net.toUri
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.partGeneral.helper.WebViewUtils

class FloatingWebView(activity: AppCompatActivity) {
    private val rootView = activity.window.decorView as ViewGroup
    /**
     * Removes its own pending post first, so running it directly from the intercept callback also
     * cancels the scheduled timeout.
     */
    private val hideRunnable = object : Runnable {
        override fun run() {
            rootView.removeCallbacks(this)
            loadBlankPage()
        }
    }
    private val urlClient = UrlInterceptClient()

    init {
        //防止内存泄漏
        activity.doOnDestroy {
            // Cancels any pending timeout before the WebView is torn down.
            rootView.removeCallbacks(hideRunnable)
            destroyWebView()
        }
    }

    fun loadBlankPage() {
        webView?.loadUrl("about:blank")
    }

    /**
     * Detaches the view from the root before tearing it down; webView is then nulled, so the next
     * showUrl builds a new one.
     */
    fun destroyWebView() {
        webView?.removeFromParent()
        webView?.apply {
            clearHistory()
            loadUrl("about:blank")
            onPause()
            destroyDrawingCache()
            removeAllViews()
            destroy()
        }
        webView = null
    }

    private var webView: WebView? = null
    /**
     * Returns null when the WebView constructor throws a RuntimeException, and showUrl then
     * returns without calling its callback.
     */
    private fun createWebView(): WebView? {
        val webView1 = try {
            WebView(MyApplication.instance)
        } catch (e: RuntimeException) {
            return null
        }
        rootView.addView(webView1)
        webView1.overScrollMode = View.OVER_SCROLL_NEVER

        webView1.isFocusable = false

        webView1.setBackgroundColor(Color.TRANSPARENT)

        webView1.isHorizontalScrollBarEnabled = false// 隐藏水平滚动条
        webView1.isVerticalScrollBarEnabled = false
        webView1.isFocusable = false
        webView1.isFocusableInTouchMode = false

        webView1.webViewClient = urlClient
        val settings = webView1.settings
        settings.domStorageEnabled = false //关闭DOM Storage 功能
        settings.javaScriptEnabled = true
        settings.savePassword = false
        settings.allowFileAccess = false
        settings.builtInZoomControls = false
        settings.blockNetworkImage = true
        settings.loadsImagesAutomatically = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        return webView1
    }

    fun showUrl(url: String, onSchemeFetched: (url: String) -> Unit) {
        // A URL whose scheme is not exactly http or https is ignored, and the callback never runs.
        val scheme = url.toUri()?.scheme
        if (HttpSchemeUtil.isHttpScheme(scheme)) {
            val webView = webView ?: createWebView() ?: return
            this.webView = webView
            // One pixel and zero alpha keep the page loading while it stays invisible.
            webView.setSize(1, 1)
            webView.alpha = 0f
            // Replaces any earlier callback, so only the latest showUrl call is reported. An empty
            // scheme or an intent scheme is dropped.
            urlClient.onUrlIntercepted = {
                hideRunnable.run()
                val fetchedScheme = it.toUri()?.scheme
                if (!fetchedScheme.isNullOrEmpty() && fetchedScheme != "intent") {
                    onSchemeFetched.invoke(it)
                }
            }
            WebViewUtils.load(webView, url)
            // Timeout that blanks the page if no intercept arrives within 10.toMillis().
            rootView.postDelayedRunnable(10.toMillis(), hideRunnable)
        }
    }
}
