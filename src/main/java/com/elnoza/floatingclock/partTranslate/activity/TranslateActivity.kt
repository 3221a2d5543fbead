/*
 * Runs a fullscreen translation screen that takes its source text either from the user's typing or
 * from the system clipboard. While the input field is unfocused, the activity listens for
 * clipboard changes and feeds new clipboard text to ToolTranslate. Focusing the field stops that
 * listening, and leaving it translates whatever was typed. Results come back through the view
 * model's status flow and are drawn by onTranslateStatusChanged, which can also open a dialog
 * pointing to language model settings.
 */
package com.elnoza.floatingclock.partTranslate.activity

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import com.elnoza.base.ext.DP
import com.elnoza.base.ext.click
import com.elnoza.base.ext.copyToClipboard
import com.elnoza.base.ext.delay
import com.elnoza.base.ext.getClipboardManager
import com.elnoza.base.ext.getClipboardText
import com.elnoza.base.ext.getElapsedRealtimeMillis
import com.elnoza.base.ext.getResString
import com.elnoza.base.ext.getResText
import com.elnoza.base.ext.registerBackListener
import com.elnoza.base.ext.updateMarginBottom
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityTranslateBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.clockMode.ToolTranslate
import com.elnoza.floatingclock.clockMode.base.TranslateStatus
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partTranslate.mvvm.vm.TranslateVM
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import com.elnoza.translate.TranslateLanguage
import dialog.DialogFactory

import app.navigation.ActivityNavigator

class TranslateActivity: BaseActivity<ActivityTranslateBinding>() , ClipboardManager.OnPrimaryClipChangedListener {
    private val translateVM by viewModels<TranslateVM>()
    /**
     * Built lazily on the first NoModel status and reused afterwards; each NoModel event replaces
     * its message and confirm action before showing it.
     */
    private val dialog by lazy {
        DialogFactory.create()
            .title(R.string.translateNoModelDialogTitle)
            .confirmButton(R.string.go)
            .cancelButton()
            .build(this)
    }

    /**
     * Set when a clipboard change arrives while paused, so onResume can run the check it skipped.
     */
    private var needFetchClipboardOnResume=false
    /**
     * Elapsed-realtime timestamp of the last translate() call, used to drop calls that come within
     * 100 ms of it.
     */
    private var translateTime=0L
    private var isFirstOnResume=true
    @SuppressLint("ClickableViewAccessibility")
    override fun ActivityTranslateBinding.initView() {
        // actionbar
        val domainLinks = AppConfigRepository.linksInfo
        // The help icon is added only when a translate link exists; its click reads linksInfo
        // again, so it uses the value current at click time.
        if (domainLinks?.translate != null) {
            ToolbarHelper(this@TranslateActivity, binding.toolbar)
                .setTitleRes(R.string.translateFullscreen)
                .addRightIcon(R.drawable.ic_help,
                    click = {
                        val linksInfo = AppConfigRepository.linksInfo
                        linksInfo?.translate?.navigate(this@TranslateActivity)
                    })
        } else {
            ToolbarHelper(this@TranslateActivity, binding.toolbar)
                .setTitleRes(R.string.translateFullscreen)
        }
        txtTranslateFrom.text = ToolTranslate.translateFrom.initial
        txtTranslateTo.text = ToolTranslate.translateTo.initial

        editFrom.setOnFocusChangeListener { _, hasFocus ->
            onEditFocusChange(hasFocus)
        }
        llCopy.click{
            copyToClipboard(txtTo.text, true)
        }
        floatingButton.click { translate() }
        // Puts the screen in the unfocused state at start: hides the button, shows the waiting
        // text and registers the clipboard listener. Its translate() call returns early while the
        // field is empty.
        onEditFocusChange(false)
        // When the touched view can scroll, the parent is told not to intercept, so the text
        // scrolls inside the NestedScrollView; the block is lifted on up or cancel. Returning
        // false lets the view handle the event as usual.
        val onTouchListener = View.OnTouchListener { v, event ->
            if ((v is TextView && v.canScrollVertically(1)) || v.canScrollVertically(-1)) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)
                    v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        binding.editFrom.setOnTouchListener(onTouchListener)
        binding.txtTo.setOnTouchListener(onTouchListener)
        // The first back press only clears focus, which through onEditFocusChange translates the
        // typed text; a press with no focus closes the screen.
        registerBackListener {
            if (editFrom.isFocused)
                editFrom.clearFocus()
            else
                finish()
        }
    }

    override val bottomView: NestedScrollView
        get() = binding.scrollView

    /**
     * Adds the keyboard height to the button's base bottom margin so it stays above the keyboard
     * while typing.
     */
    override fun onImeHeightChanged(naviHeight: Int, imeHeight: Int) {
        //处理获得焦点时悬浮按钮的位置
        binding.floatingButton.updateMarginBottom(15.DP + imeHeight)
    }

    override fun initData() {
    }



    /**
     * Two collectors run separately: one sends every translation status to
     * onTranslateStatusChanged, the other handles the language flow.
     */
    override fun initObserve() {
        flowLaunch {
            translateVM.getTranslateFlow()
                .collect(::onTranslateStatusChanged)
        }

        flowLaunch {
            translateVM.getLanguageFlow()
                .collect(TranslateActivityInitObserveClosure2x1(this@TranslateActivity))
        }
    }



    /**
     * After 200 ms, reads the clipboard and trims it. Empty text, or text that
     * ToolTranslate.matchesLastResult accepts, is ignored; otherwise it is placed in the input and
     * translated.
     */
    private fun checkClipboard(){
        binding.root.delay(200){
            val content = getClipboardText()?.trim()
            val contentStr = content?.toString()
            if(contentStr.isNullOrEmpty()) return@delay
            if (ToolTranslate.matchesLastResult(contentStr)) return@delay
            binding.editFrom.setText(contentStr)
            ToolTranslate.translate(contentStr)
        }
    }
    //剪贴板变化监听
    override fun onPrimaryClipChanged() {
        // Clipboard events received while paused are held back as a flag instead of being checked.
        if(isOnPause) {
            needFetchClipboardOnResume=true
            return
        }
        checkClipboard()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared only after onPrimaryClipChanged runs, so a paused state at that
        // moment would set it again.
        if(needFetchClipboardOnResume){
            onPrimaryClipChanged()
            needFetchClipboardOnResume=false
        }
        // Checks the clipboard once, on the first resume only, so text copied before opening the
        // screen is picked up.
        if (isFirstOnResume) {
            isFirstOnResume=false
            checkClipboard()
        }
    }

    /**
     * Focus decides the source: while typing, clipboard events are ignored so they cannot replace
     * the input; on losing focus the listener returns and the typed text is translated.
     */
    private fun onEditFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            binding.floatingButton.show()
            binding.txtStatus.setText(R.string.translateFullscreenInputting)
            getClipboardManager()?.removePrimaryClipChangedListener(this)
        } else {
            binding.floatingButton.hide()
            binding.txtStatus.setText(R.string.translateFullscreenWaitingToClipBoard)
            getClipboardManager()?.addPrimaryClipChangedListener(this)
            translate()
        }
    }
    private fun translate(){
        // Example: calls at 5000 ms and 5060 ms; the second returns because 60 < 100, while a call
        // at 5150 ms would continue. The time is stored before the empty check, so empty calls
        // still reset the window.
        if (getElapsedRealtimeMillis() - translateTime < 100) return //防止双击
        translateTime = getElapsedRealtimeMillis()
        val content = binding.editFrom.text.trim().toString()
        if (content.isEmpty()) return
        ToolTranslate.translate(content)
    }


    fun onTranslateStatusChanged(status: TranslateStatus) {

        when (status) {
            TranslateStatus.Idle -> {
                binding.editFrom.isEnabled = true
                binding.txtTo.text = ""
            }

            TranslateStatus.Translating -> {
                // The source text is copied back into the input so translations started from the
                // clipboard show what is being translated; editing stays disabled until a final
                // status arrives.
                binding.editFrom.setText(ToolTranslate.sourceText)
                binding.editFrom.isEnabled = false
                binding.txtTo.setText(R.string.translateCurrentTranslating)
            }

            TranslateStatus.Success -> {
                binding.editFrom.isEnabled = true
                binding.txtTo.text = ToolTranslate.translatedText
            }

            TranslateStatus.Failed -> {
                binding.editFrom.isEnabled = true
                binding.txtTo.setText(R.string.translateFailed)
            }

            TranslateStatus.Sensitive -> {
                binding.editFrom.isEnabled = true
                binding.txtTo.text = getResText(this, R.string.translateSensitiveWords)
            }

            TranslateStatus.NoModel -> {
                binding.editFrom.isEnabled = true

                // The error code is mapped to a language; if none matches, the dialog opens
                // general translate settings instead of that language's page.
                val language = TranslateLanguage.fromCode(ToolTranslate.errorCode)
                if (language == null) {
                    binding.txtTo.text =
                        getResText(this, R.string.translateNoModelNull)
                    dialog.setContentRes(R.string.translateNoModelDialogMessageNull)
                    dialog.setConfirmListener { ActivityNavigator.startTranslateSettings(this) }
                } else {
                    binding.txtTo.text = getResText(
                        this,
                        R.string.translateNoModel,
                        language.displayName
                    )
                    dialog.setContentText(
                        getResText(
                            this,
                            R.string.translateNoModelDialogMessage,
                            language.displayName
                        )
                    )
                    dialog.setConfirmListener {
                        ActivityNavigator.startTranslateLanguage(this, language.code)
                    }
                }
                dialog.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the clipboard listener added when the field loses focus, so it does not outlive
        // the activity.
        getClipboardManager()?.removePrimaryClipChangedListener(this)
    }
}
