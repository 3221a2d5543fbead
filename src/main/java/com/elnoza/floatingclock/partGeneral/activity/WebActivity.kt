/*
 * Shows either a web page or an HTML string in a WebView placed in the container, based on intent
 * extras read at start and again on each new intent. WebViewHelper supplies the WebView.
 * WebViewUtils binds clients that report page finish, progress and full-screen custom views back
 * here. The toolbar title comes from the title extra first, then a title resource, and falls back
 * to the page's own title only when neither was given. Back navigation first asks the page's
 * JavaScript, then steps back through WebView history, and finally closes the activity.
 */
package com.elnoza.floatingclock.partGeneral.activity

import android.net.Uri
import android.util.Base64
import android.content.Intent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.elnoza.base.ext.addBackPressedCallback
import com.elnoza.base.ext.applyLayoutDefaults
import com.elnoza.base.ext.intExtra
import com.elnoza.base.ext.orFalse
import com.elnoza.base.ext.stringExtra
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityWebBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partGeneral.helper.JsInterface
import com.elnoza.floatingclock.partGeneral.helper.OnWebChangedListener
import com.elnoza.floatingclock.partGeneral.helper.WebViewHelper
import com.elnoza.floatingclock.partGeneral.helper.WebViewUtils
import com.elnoza.floatingclock.utils.ToolbarHelper
import java.lang.ref.WeakReference
import java.util.Locale

class WebActivity : BaseActivity<ActivityWebBinding>() {
    companion object {
        const val WEB_INTENT_URL = "url"
        const val WEB_INTENT_CONTENT = "content"
        const val WEB_INTENT_TITLE = "title"
        const val WEB_INTENT_TITLE_RES = "titleRes"
        const val WEB_TYPE = "type"
        const val WEB_TYPE_RICH_TEXT = "richText"
        const val WEB_TYPE_URL = "url"
    }
    /**
     * These intent-derived fields are overwritten each time onIntent runs.
     */
    private var url: String? = null
    private var content: String? = null
    private var type: String? = null
    private var title: String? = null
    /**
     * The default R.string.loading also serves as the marker for "no title resource given", which
     * onPageFinished checks.
     */
    private var titleRes: Int = R.string.loading
    /**
     * Lazy, so the helper is built only after binding exists, on first access from addWebView.
     */
    private val helper: WebViewHelper by lazy { WebViewHelper(this@WebActivity, binding.flWebContainer) }
    private val toolBarUtil: ToolbarHelper by lazy { ToolbarHelper(this, binding.toolbar) }
    private var webView: WebView? = null
    override val bottomView: FrameLayout
        get() = binding.flWebContainer

    override fun initData() {
    }

    override fun initObserve() {
    }

    fun refreshPage() {
        WebViewUtils.reload(webView)
    }

    fun setTitle(title: String?) {
        toolBarUtil.setTitle(title ?: "")
    }

    // Empty results and the literal "null" are reported as null
    private fun evaluateJs(webView: WebView?, js: String, listener: (String?) -> Unit) {
        if (webView == null) {
            listener(null)
            return
        }
        // The callback receives the JSON-encoded result, so a script that returns nothing yields
        // the text "null" rather than a null reference.
        webView.evaluateJavascript(js) { str ->
            if (str.isNullOrEmpty() || str == "null") {
                listener(null)
            } else {
                listener(str)
            }
        }
    }

    override fun ActivityWebBinding.initView() {
        toolBarUtil.setCloseListener { finish() }
        toolBarUtil.setNavigationClickListener {
           handleOnBackPressed()
        }
        // Must run before onIntent, because onIntent loads content into webView and does nothing
        // while it is null.
        addWebView()
        addBackPressedCallback {
            handleOnBackPressed()
        }
        addOnNewIntentListener {
            onIntent(it)
        }
        // Handles the starting intent; later intents arrive through the listener registered just
        // above.
        onIntent(intent)
    }

    // The page may consume the back press itself; otherwise go back in history or close
    private fun handleOnBackPressed() {
        evaluateJs(webView, "javascript:onBackPressed()") {
            // A JavaScript boolean true arrives as true and matches, but the string "true" arrives
            // quoted and does not, so the press falls through to history or finish.
            val data = it?.lowercase(Locale.ROOT)
            if (data != "true") {
                if (webView?.canGoBack().orFalse()) {
                    // The elvis operator closes the activity if the WebView has become null since
                    // the check.
                    webView?.goBack() ?: finish()
                } else {
                    finish()
                }
            }
        }
    }

    private fun addWebView() {
        webView = helper.webView
        webView?.applyLayoutDefaults()
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.addJavascriptInterface(
            JsInterface(WeakReference(this@WebActivity)), "JSCallAndroid"
        )
        webView?.let { view ->
            WebViewUtils.bindClients(
                view,
                loading = binding.progressBar,
                onPageStarted = {
                },
                onPageFinished = {
                    val title = webView?.title?.trim()
                    if (!this@WebActivity.title.isNullOrEmpty() || titleRes != R.string.loading || title.isNullOrEmpty()) return@bindClients
                    setTitle(title)
                }, onWebProgressChanged = object : OnWebChangedListener {
                    override fun onProgressChanged(progress: Int) {
                        // The close button is shown only while there is history to go back to.
                        toolBarUtil.setCloseVisible(webView?.canGoBack().orFalse())
                    }

                    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                        helper.showCustomView(view, callback)
                    }

                    override fun onHideCustomView() {
                        helper.hideCustomView()
                    }

                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: WebChromeClient.FileChooserParams?
                    ): Boolean {
                        return false
                    }

                }
            )
        }
    }

    private fun onIntent(intent: Intent) {
        // The whole update runs on the UI thread, since it touches the toolbar and the WebView.
        runOnUiThread {
            url = intent.stringExtra(WEB_INTENT_URL)
            content = intent.stringExtra(WEB_INTENT_CONTENT)
            type = intent.stringExtra(WEB_TYPE)
            title = intent.stringExtra(WEB_INTENT_TITLE)
            titleRes = intent.intExtra(WEB_INTENT_TITLE_RES, R.string.loading)
            // A null or empty title shows titleRes, which defaults to the loading text.
            if (title.isNullOrEmpty()) toolBarUtil.setTitleRes(titleRes)
            else setTitle(title)
            if (type == WEB_TYPE_RICH_TEXT) {
                // 100 means 100 percent.
                webView?.setInitialScale(100)
                webView?.loadData(
                    Base64.encodeToString(content.orEmpty().toByteArray(Charsets.UTF_8), Base64.NO_PADDING),
                    "text/html; charset=UTF-8",
                    "base64"
                )
            } else {
                // Any type other than rich text, including a missing type, loads url. A null url
                // loads nothing and leaves the current page in place.
                url?.let { WebViewUtils.load(webView, it, false) }
            }
        }
    }
}
