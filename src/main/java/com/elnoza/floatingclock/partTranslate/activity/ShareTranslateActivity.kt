/*
 * Turns shared text or clipboard text into a translation request and then closes. Without a
 * "clipboard" type, onCreate translates the shared text, then either opens the translate launcher
 * or switches the clock mode to translate, and finishes at once. With "clipboard", onCreate does
 * nothing and onResume polls the clipboard.
 */
package com.elnoza.floatingclock.partTranslate.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.elnoza.base.ext.getExtraString
import com.elnoza.base.ext.SystemServices
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.ToolTranslate
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.elnoza.floatingclock.partTranslate.activity.TranslateLauncher

/**
 * 系统分享到“翻译”：接收共享文本并唤起翻译浮窗。
 */
class ShareTranslateActivity : AppCompatActivity() {

    /**
     * Null when the extra is absent, so ordinary share intents take the share path.
     */
    val type by lazy { readTypeExtra() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //非剪切板入口：处理分享进来的文本
        if (type != "clipboard") {
            //prepare translate mode
            translateSharedText()
            //try to show translate
            if (!FloatingDialogHelper.instance.isFloatingShowing()) {
                TranslateLauncher.launcher().start(this, "true", "translate")
            } else if (ClockMode.currentMode != ClockModeStatus.ModeTranslate) {
                ClockMode.currentMode = ClockModeStatus.ModeTranslate
            }
            //close self
            finish()
        }
    }

    private fun readTypeExtra(): String? = getExtraString("type")

    /**
     * Returns true only when the trimmed text is non-empty; the trim only decides this, and the
     * untrimmed text is what gets translated.
     */
    fun translateSharedText(): Boolean {
        // Plain shares (EXTRA_TEXT) come first; text-selection actions (EXTRA_PROCESS_TEXT) are
        // the fallback.
        val shared = intent.getStringExtra(Intent.EXTRA_TEXT)
            ?: intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)?.toString()
        val text = shared?.trim()
        return if (!text.isNullOrEmpty()) {
            ToolTranslate.translate(shared)
            true
        } else {
            false
        }
    }

    override fun onResume() {
        super.onResume()
        //最多读取5次剪切板，每次间隔100ms
        lifecycleScope.launch {
            // Five tries with a 100 ms wait before each, so about 500 ms at most; the activity
            // finishes whether or not text was found.
            repeat(5) {
                delay(100)
                val text = SystemServices.getClipboardText()?.toString()?.trim()
                if (!text.isNullOrEmpty()) {
                    ToolTranslate.translate(text)
                    finish()
                    return@launch
                }
            }
            finish()
        }
    }


    companion object{
        fun start(context: Context) {
            context.startActivity(Intent(context, ShareTranslateActivity::class.java).apply {
                putExtra("type", "clipboard")
                // NEW_TASK lets callers start this from a non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
        }
    }

}
