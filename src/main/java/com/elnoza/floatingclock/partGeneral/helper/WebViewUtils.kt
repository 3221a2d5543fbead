/*
 * Entry points for loading pages in a WebView and wiring its clients. Load and reload clear the
 * per-view page flag first, so ProgressWebChromeClient shows the bar again for the new load.
 */
package com.elnoza.floatingclock.partGeneral.helper

import android.webkit.WebView
import android.widget.ProgressBar

import com.elnoza.base.ext.asBoolean

import java.lang.ref.WeakReference

object WebViewUtils {

    private fun buildHeaders(url: String): Map<String, String> {
        return emptyMap()
    }

    /**
     * A null view is ignored; the headers from buildHeaders are passed only when withExtraHeaders
     * is true.
     */
    fun load(view: WebView?, url: String, withExtraHeaders: Boolean = false) {
        view ?: return
        setPageFlagged(view, false)
        if (!withExtraHeaders) {
            return view.loadUrl(url)
        }
        view.loadUrl(url, buildHeaders(url))
    }

    fun reload(view: WebView?) {
        view ?: return
        setPageFlagged(view, false)
        return view.reload()
    }

    fun bindClients(
        view: WebView?,
        loading: ProgressBar?,
        onPageStarted: () -> Unit,
        onPageFinished: () -> Unit,
        onWebProgressChanged: OnWebChangedListener?
    ) {
        view ?: return
        view.webChromeClient = ProgressWebChromeClient(WeakReference(loading), onWebProgressChanged)
        // The chrome client receives the bar wrapped in a WeakReference, while the page-start and
        // page-finish lambdas go to the view client.
        view.webViewClient = PageLoadWebViewClient(onPageStarted, onPageFinished)
    }

    // Set once loading has completed, so later progress updates leave the bar alone
    fun setPageFlagged(view: WebView?, flagged: Boolean) {
        // The flag occupies the view's plain tag, so any other setTag(Object) call on this WebView
        // overwrites it, and the reverse.
        view?.setTag(flagged)
    }

    fun isPageFlagged(view: WebView?): Boolean {
        return view?.getTag().asBoolean(false)
    }
}
