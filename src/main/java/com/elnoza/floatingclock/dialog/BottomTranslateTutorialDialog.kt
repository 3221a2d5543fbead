/*
 * A bottom-sheet tutorial walks the user through translating a sample text, dimming (alpha 0.3) or
 * hiding each step until the ones before it are met. updateTutorialState rebuilds the whole view
 * from current state. It checks, in order, that the Traditional Chinese model is downloaded, that
 * the floating window is showing, that the clipboard holds the tutorial text, that this text was
 * pasted as the translate source, and that a translation exists. It returns at the first unmet
 * check. It is re-run on resume, on clipboard changes and from event-bus keys. The clipboard
 * listener lives from onCreate to onDestroy, where the event binder is also unbound.
 */
package com.elnoza.floatingclock.dialog

import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.SystemServices
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.onClick
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogBottomTranslateTutorialBinding
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.clockMode.ToolTranslate
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.partTranslate.helper.TranslateModelDownloadManager
import com.elnoza.translate.TranslateLanguage
import event.EventBus
import event.TranslateEvents
import settings.ClockSettings
import toast.ToastUtil
import app.page.BaseEventBinder
import app.navigation.ActivityNavigator

class BottomTranslateTutorialDialog : BaseBottomSheetDialog<DialogBottomTranslateTutorialBinding>(),
    ClipboardManager.OnPrimaryClipChangedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy, so the listener does not outlive the dialog.
        SystemServices.getClipboardManager()?.addPrimaryClipChangedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        SystemServices.getClipboardManager()?.removePrimaryClipChangedListener(this)
        stateObserver.unbind()
    }

    override fun onPrimaryClipChanged() {
        // Clipboard changes while the sheet is hidden or paused are ignored, because onResume
        // recomputes the state anyway.
        if (dialog == null || dialog?.isShowing != true) return
        if (!isResumed) return
        updateTutorialState()
    }

    override fun onResume() {
        super.onResume()
        // onResume may run before the binding exists. The guard skips that case, and onBindContent
        // then does the first update.
        if (isBindingInitialized()) updateTutorialState()
    }

    override fun onBindContent(binding: DialogBottomTranslateTutorialBinding): Unit = with(binding) {
        updateTutorialState()
    }

    fun updateTutorialState() {
        // Alert-window mode with the floating paste button shown needs a different paste
        // instruction.
        binding.txtContent4.setText(
            if (ClockSettings.instance.getFloatingMode() == FloatingMode.AlertWindow &&
                ToolTranslate.showFloatingPaste
            ) R.string.translateTutorialStepPasteMessageAlert
            else R.string.translateTutorialStepPasteMessage
        )
        val model = TranslateLanguage.chineseTraditional.code
        val isDownloaded = TranslateModelDownloadManager
            .instance
            .getDownloaded()
            .contains(model)
        // Step 1 gate: without the model, every later step is dimmed and the copy and paste
        // controls are hidden. The early return stops the code below from re-enabling them.
        if (!isDownloaded) {
            binding.txtButton1.setText(R.string.translateTutorialDownload)
            binding.txtButton1.visibility = View.VISIBLE
            binding.txtButton1.onClick(action = ::onDownloadClick)

            binding.clStep2.alpha = 0.3f
            binding.clStep3.alpha = 0.3f
            binding.clStep4.alpha = 0.3f
            binding.clStep5.alpha = 0.3f

            binding.txtButton2.gone()
            binding.txtCopyText.gone()
            binding.txtCopy.gone()
            binding.imgPaste.gone()
            binding.clStep5.gone()
            return
        }
        binding.clStep2.alpha = 1f
        binding.txtButton1.setText(R.string.translateTutorialDownloaded)
        binding.txtButton1.gone()
        // Step 2 gate: the model is present but the floating window is not showing, so only the
        // start button is offered.
        if (!FloatingDialogHelper.instance.isFloatingShowing()) {
            binding.txtButton2.setText(R.string.translateTutorialGo)
            binding.txtButton2.visibility = View.VISIBLE
            binding.txtButton2.onClick {
                (activity as? AppCompatActivity)?.let {
                    FloatingDialogHelper.instance.requestPermissionAndStart(it, false)
                }
            }

            binding.clStep3.alpha = 0.3f
            binding.clStep4.alpha = 0.3f
            binding.clStep5.alpha = 0.3f

            binding.txtCopyText.gone()
            binding.txtCopy.gone()
            binding.imgPaste.gone()
            binding.clStep5.gone()
            return
        }
        binding.clStep3.alpha = 1f
        binding.txtCopyText.visibility = View.VISIBLE
        binding.txtCopy.visibility = View.VISIBLE
        binding.txtButton2.setText(R.string.translateTutorialFinish)
        binding.txtButton2.gone()

        // The text is trimmed before comparing, so "  sample \n" still matches the resource text.
        // A null clipboard gives null, which never equals the string, so step 4 stays dimmed.
        val clipText = SystemServices.getClipboardText()?.trim()?.toString()?.trim()
        if (clipText != ResourceTextHelper.getString(this, R.string.translateTutorialText)) {
            binding.clStep4.alpha = 0.3f
            binding.clStep5.alpha = 0.3f
            // Copying puts the text on the clipboard, which fires onPrimaryClipChanged and re-runs
            // this method. That moves the tutorial forward without any extra call.
            binding.txtCopyText.onClick(action = ::onCopyTextClick)
            binding.txtCopy.onClick(action = ::onCopyButtonClick)
            binding.imgPaste.gone()
            binding.clStep5.gone()
            return
        }
        binding.clStep4.alpha = 1f
        binding.imgPaste.visibility = View.VISIBLE
        binding.txtCopyText.onClick(action = ::onCopyTextMatchedClick)
        binding.txtCopy.onClick(action = ::onCopyMatchedClick)

        // A null sourceText compares as null and so counts as not pasted.
        val isPasted = ToolTranslate
            .sourceText
            ?.trim() == ResourceTextHelper.getString(this, R.string.translateTutorialText)
        binding.imgPaste.onClick(action = ::onPasteHintClick)
        if (!isPasted) {
            binding.clStep5.alpha = 0.3f
            binding.clStep5.gone()
            return
        }
        binding.clStep5.visibility = View.VISIBLE
        // Step 5 is shown but stays dimmed until a translation is present. Only then does tapping
        // it dismiss the sheet.
        if (ToolTranslate.translatedText.isNullOrEmpty()) {
            binding.clStep5.alpha = 0.3f
            return
        }
        binding.clStep5.alpha = 1f
        binding.clStep5.onClick(action = ::onDismissClick)
    }

    // Refreshes the tutorial steps whenever the floating state or the translate status changes.
    private val stateObserver = object : BaseEventBinder() {
        override fun EventBinder.bind(): EventBinder {
            // Both keys lead to the same full recomputation, so no per-event state needs tracking
            // here.
            return listen(EventBus.instance.serviceStatusKey()) { updateTutorialState() }
                .listen(EventBus.instance.getStateKey()) { updateTutorialState() }
        }
    }

    private fun onDismissClick(view: View) = dismiss()
    private fun onPasteHintClick(view: View) = ToastUtil.show(R.string.translateTutorialStepPasteToast)
    /**
     * Opens the language screen for the same code that updateTutorialState checks. When the user
     * returns, onResume re-evaluates the download state.
     */
    private fun onDownloadClick(view: View) = ActivityNavigator
        .instance
        .startTranslateLanguage(view.context, TranslateLanguage.chineseTraditional.code)

    /**
     * These four handlers have identical bodies, and each copies the sample text shown in
     * txtCopyText.
     */
    private fun onCopyMatchedClick(view: View) = SystemServices.copyToClipboard(binding.txtCopyText.text, true)
    private fun onCopyTextMatchedClick(view: View) = SystemServices.copyToClipboard(binding.txtCopyText.text, true)
    private fun onCopyTextClick(view: View) = SystemServices.copyToClipboard(binding.txtCopyText.text, true)
    private fun onCopyButtonClick(view: View) = SystemServices.copyToClipboard(binding.txtCopyText.text, true)

    companion object {
        fun show(activity: AppCompatActivity) {
            val dialog = BottomTranslateTutorialDialog()
            // A fresh instance is created on each call and shown under a fixed fragment tag.
            dialog.show(activity.supportFragmentManager, "BottomTranslateTutorialDialog")
        }
    }
}
