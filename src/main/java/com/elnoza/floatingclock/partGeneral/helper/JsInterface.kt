/*
 * Exposes bridge methods that page JavaScript calls on a WebActivity held through a weak
 * reference. These calls arrive off the main thread, so each one posts its work to
 * Dispatchers.Main. Each does nothing once the activity has been collected.
 */
package com.elnoza.floatingclock.partGeneral.helper

import android.webkit.JavascriptInterface
import com.elnoza.floatingclock.partGeneral.activity.WebActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class JsInterface(private val act: WeakReference<Any>) {
    @JavascriptInterface
    fun finish() {
        MainScope().launch(Dispatchers.Main) {
            (act.get() as WebActivity?)?.finish()
        }
    }
    @JavascriptInterface
    fun back(){
        MainScope().launch(Dispatchers.Main) {
            (act.get() as WebActivity?)?.finish()
        }
    }
    @JavascriptInterface
    fun refresh(){
        MainScope().launch(Dispatchers.Main) {
            (act.get() as WebActivity?)?.refreshPage()
        }
    }
    @JavascriptInterface
    fun setTitle(title: String) {
        MainScope().launch(Dispatchers.Main) {
            (act.get() as WebActivity?)?.setTitle(title)
        }
    }
}
