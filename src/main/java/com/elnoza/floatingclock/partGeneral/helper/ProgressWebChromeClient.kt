/*
 * Drives a progress bar from WebView loading progress and forwards fullscreen-video, file-chooser
 * and progress events to an optional OnWebChangedListener. The bar is shown and updated only while
 * WebViewUtils reports the page as not flagged. On reaching 100 the page is flagged and
 * hideBarRunnable is posted 500 ms later. Later progress callbacks then leave the bar alone until
 * WebViewUtils.load or reload clears the flag.
 */
package com.elnoza.floatingclock.partGeneral.helper

import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

import com.elnoza.base.ext.hideDelayed
import com.elnoza.base.ext.postDelayedOn
import com.elnoza.base.ext.showView

import logging.AppLog
import java.lang.ref.WeakReference

/**
 * The bar is held weakly so this client does not keep a discarded layout alive; each use re-reads
 * it and tolerates null.
 */
internal class ProgressWebChromeClient(
    private val loading: WeakReference<ProgressBar?>,
    private val listener: OnWebChangedListener?
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {

        // The listener sees every progress value, including those after the page has been flagged.
        listener?.onProgressChanged(newProgress)

        if (!WebViewUtils.isPageFlagged(view)) {

            loading.get().showView()
            loading.get()?.setProgress(newProgress, true)

            if (newProgress >= 100) {
                WebViewUtils.setPageFlagged(view, true)
                view.postDelayedOn(500L, hideBarRunnable)
            }
        }

        super.onProgressChanged(view, newProgress)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        listener?.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        listener?.onHideCustomView()
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        // The alert's result is cancelled before the default handling runs, so the script waiting
        // on the alert is released at once.
        result?.cancel()
        return super.onJsAlert(view, url, message, result)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Without a listener, false tells the WebView that no chooser was shown.
        return listener?.onShowFileChooser(
            webView = webView,
            filePathCallback = filePathCallback,
            fileChooserParams = fileChooserParams
        ) ?: false
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        AppLog.log(consoleMessage?.message())
        return super.onConsoleMessage(consoleMessage)
    }

    // Hides the bar and resets its progress after loading has finished
    private val hideBarRunnable = Runnable {
        loading.get().hideDelayed(delay = 200)
        // Resetting to 0 makes the next load's bar start empty instead of starting at full.
        loading.get()?.progress = 0
    }
}
