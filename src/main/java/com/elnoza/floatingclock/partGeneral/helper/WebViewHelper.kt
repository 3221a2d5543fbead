/*
 * Creates and configures a WebView inside the given container and ties its life to the hosting
 * activity's lifecycle. The constructor registers this object as an observer, then builds the
 * WebView. Resume and pause events are forwarded to the WebView. On destroy, any full-screen view
 * is detached, the WebView is cleared and destroyed, and all references are dropped.
 * showCustomView and hideCustomView swap the page for a full-screen view in the window's decor
 * view, switching to landscape and back to portrait. They share customView and customViewCallback
 * with the destroy path.
 */
package com.elnoza.floatingclock.partGeneral.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.elnoza.base.ext.hideView
import com.elnoza.base.ext.hideWebView
import com.elnoza.base.ext.showView
import com.elnoza.clock.R
import com.elnoza.floatingclock.MyApplication
import logging.AppLog
import toast.ToastUtil
@SuppressLint("SetJavaScriptEnabled")
class WebViewHelper(activity: AppCompatActivity, container: ViewGroup?) : LifecycleEventObserver {
    /**
     * Non-null only while a full-screen view is showing. It is set by showCustomView and cleared
     * by hideCustomView or destroy.
     */
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    var customView: View? = null
    private var webSettings: WebSettings? = null
    /**
     * Kept nullable so that ON_DESTROY can release the activity, owner and container.
     */
    private var activity: Activity? = activity
    private var lifecycleOwner: LifecycleOwner? = activity
    private var container: ViewGroup? = container
    /**
     * Null if creation failed or after destroy.
     */
    var webView: WebView? = null

    init {
        // The observer is registered before initWebView, so the ON_DESTROY cleanup still runs even
        // when creation fails and finish is called.
        activity.lifecycle.addObserver(this)
        initWebView()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                webView?.onResume()
                webView?.findFocus()
                // resumeTimers acts on JavaScript timers for every WebView in the process, not
                // only this one.
                webView?.resumeTimers()
            }
            Lifecycle.Event.ON_PAUSE -> webView?.onPause()
            Lifecycle.Event.ON_DESTROY -> {
                // The observer is removed first, so no later event reaches a half-released helper.
                lifecycleOwner?.lifecycle?.removeObserver(this)
                lifecycleOwner = null
                // The safe cast means a decor view that isn't a FrameLayout simply skips the
                // removal.
                val contentView = activity?.window?.decorView as? FrameLayout
                customView?.let { view ->
                    contentView?.let {
                        try {
                            it.removeView(view)
                        } catch (e: Exception) {
                            AppLog.e(e)
                        }
                    }
                }
                customView = null
                customViewCallback = null
                container?.removeAllViews()
                container = null
                webView?.let { web ->
                    web.clearHistory()
                    // Loading a blank page drops the current content before the WebView is
                    // destroyed.
                    web.loadUrl("about:blank")
                    web.onPause()
                    web.destroyDrawingCache()
                    web.removeAllViews()
                    web.destroy()
                    webView = null
                }
                // The activity is cleared last because the earlier steps read its window.
                activity = null
            }
            else -> {
            }
        }
    }

    private fun initWebView() {
        try {
            webView = WebView(MyApplication.instance)
        } catch (e: RuntimeException) {
            ToastUtil.show(R.string.errorWebview)
            activity?.finish()
            return
        }
        // Adding the view first gives it layout params from the container, which the block below
        // then sets to MATCH_PARENT.
        container?.addView(webView)
        webView?.run {
            overScrollMode = View.OVER_SCROLL_NEVER
            isFocusable = false
            setBackgroundColor(Color.TRANSPARENT)
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            isFocusable = true
            isFocusableInTouchMode = true
        }
        webSettings = webView?.settings
        webSettings?.run {
            domStorageEnabled = true
            javaScriptEnabled = true
            savePassword = false
            allowFileAccess = true
            builtInZoomControls = false
            blockNetworkImage = false
            textZoom = 100
            // With no cache, every load fetches from the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            // Lets an https page load some http subresources, such as images.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * 显示自定义View，视频横屏播放的时候用
     */
    fun showCustomView(customView: View?, callback: WebChromeClient.CustomViewCallback?) {
        // Does nothing after destroy, since activity is null by then.
        activity?.run {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            hideWebView(webView)
            // If a full-screen view is already shown, the new one is refused by telling its
            // callback it is hidden. The landscape switch and hiding the page still happen.
            if (this@WebViewHelper.customView != null) {
                callback?.onCustomViewHidden()
            } else {
                this@WebViewHelper.customView = customView
                customViewCallback = callback
                val decorView = window.decorView as ViewGroup
                // Added to the decor view so that it covers the whole window, not just the
                // container.
                decorView.addView(customView)
                customView.showView()
            }
        }
    }

    /**
     * 隐藏自定义View，并切换回竖屏
     */
    fun hideCustomView() {
        activity?.run {
            // Orientation serves as the guard. If the activity is already portrait, nothing is
            // removed and the callback is not called.
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                customView.hideView()
                try {
                    val decorView = window.decorView as ViewGroup
                    decorView.removeView(customView)
                } catch (e: Exception) {
                    AppLog.e(e)
                }
                // The callback is notified after removal, and both fields are then cleared so the
                // next showCustomView is accepted.
                customViewCallback?.onCustomViewHidden()
                customView = null
                customViewCallback = null
                webView.showView()
            }
        }
    }
}
