/*
 * Runs the feedback screen, where the user picks a category, writes up to 500 characters, can
 * attach images and a contact, and submits after a confirm dialog. initView attaches the character
 * counter, fills the category and text from intent extras, builds one chip per FeedbackType and
 * highlights the chosen one. When an image slot is tapped, its index goes into pickerId and the
 * system photo picker opens. UploadVM uploads the picked image, each url from uploadFlow fills
 * that slot, and loading type -648 shows progress on the slot. Submitting calls FeedbackVM, and
 * the screen closes when feedbackFlow emits.
 */
package com.elnoza.floatingclock.partHome.activity

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.addTextChangedListener
import com.elnoza.base.ext.TextColorSpan
import com.elnoza.base.ext.click
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.dpToFloat
import com.elnoza.base.ext.getBindingColor
import com.elnoza.base.ext.getColorCompat
import com.elnoza.base.ext.getSerializableCompat
import com.elnoza.base.ext.getStringExtraSafe
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setPaddings
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizeRes
import com.elnoza.base.ext.visible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityFeedbackBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UploadVM
import com.elnoza.floatingclock.partHome.mvvm.vm.FeedbackVM
import com.elnoza.floatingclock.utils.InsetsUtils
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.floatingclock.views.background.BgTextView
import com.elnoza.mvvm.extend.flowLaunch
import dialog.ConfirmDialog
import dialog.MessageDialog
import toast.toast
import input.InputLimiter
import viewmodel.ViewModelCompat

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {
    /**
     * Intent extra keys read by initIntent: FEEDBACK_TYPE holds a serializable FeedbackType to
     * preselect, and FEEDBACK_CONTENT holds text to prefill.
     */
    companion object {
        const val FEEDBACK_TYPE = "feedback_type"
        const val FEEDBACK_CONTENT = "feedback_content"
    }

    /**
     * Used by both InputLimiter and the counter's denominator, so typing 12 characters shows
     * "12/500".
     */
    private val maxLength = 500
    /**
     * Stays null until a chip is tapped or the intent supplies a type, and submit shows a toast
     * instead of sending while it is null.
     */
    private var type: FeedbackType? = null
    /**
     * Pairs each category with its chip so refreshTypeStyle can recolor every chip on each
     * selection.
     */
    private val selectList = arrayListOf<Pair<FeedbackType, BgTextView>>()

    private val uploadVM by ViewModelCompat.flowInject<UploadVM>(this)
    private val feedbackVM by ViewModelCompat.flowInject<FeedbackVM>(this)

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires. A cancelled pick returns a null uri and starts no upload.
     */
    private val pickImage: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                uploadVM.uploadImage(uri)
            }
        }

    /**
     * Set by each slot tap and never cleared, so upload results and slot spinners always target
     * the most recently tapped slot.
     */
    internal var pickerId: Int? = null

    /**
     * Runs after the text listener is attached, so a prefilled text also updates the counter, and
     * the cursor is moved to the end of it.
     */
    private fun initIntent() {
        val feedbackType = intent.getSerializableCompat<FeedbackType>(FEEDBACK_TYPE)
        val content = intent.getStringExtraSafe(FEEDBACK_CONTENT)
        if (feedbackType != null) type = feedbackType
        if (!content.isNullOrEmpty()) {
            binding.editContent.setText(content)
            binding.editContent.setSelection(content.length)
        }
    }

    /**
     * Clearing both the list and the layout first means a repeated call rebuilds the chips instead
     * of adding duplicates. Chips follow the enum's declaration order.
     */
    private fun initSelect() {
        selectList.clear()
        binding.flexType.removeAllViews()
        FeedbackType.entries.forEach { item ->
            val textView = BgTextView(this)
            binding.flexType.addView(textView)
            selectList.add(item to textView)
            textView.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, dp(35))
            textView.setMargins(right = dp(10), top = dp(10))
            textView.setPaddings(right = dp(18), left = dp(18))
            textView.gravity = Gravity.CENTER
            textView.setText(item.res)
            textView.setTextColorRes(R.color.textPrimary)
            textView.setTextSizeRes(R.dimen.textSize13)
            textView.setBgColor(getColorCompat(R.color.feedbackBg))
            textView.setCorner(dpToFloat(20))
            textView.click {
                type = item
                refreshTypeStyle()
            }
        }
    }

    /**
     * Only the count digits get the textPrimary span, and "/500" keeps the TextView's own color.
     * The pick handler is set again on every call.
     */
    private fun onTextChange() {
        val count = binding.editContent.text?.length ?: 0
        val span = SpannableStringBuilder().apply {
            append(
                count.toString(),
                TextColorSpan(binding.getBindingColor(R.color.textPrimary)),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append("/")
            append(maxLength.toString())
        }
        binding.txtCount.setText(span, TextView.BufferType.SPANNABLE)

        binding.ipvSelectImage.setOnPickImage { position ->
            pickerId = position
            pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    /**
     * The selected chip turns blue with white text and all others go back to the default look.
     * With type null, no chip is highlighted.
     */
    private fun refreshTypeStyle() {
        selectList.forEach { (item, textView) ->
            val selected = this.type == item
            textView.setBgColor(getColorCompat(if (selected) R.color.blue else R.color.feedbackBg))
            textView.setTextColorRes(if (selected) R.color.whiteStatic else R.color.textPrimary)
        }
    }

    // Image uploads (loading type -648) are shown on the picked image slot instead of the dialog
    override fun showLoading(type: Int, msg: String?) {
        // If no slot has been picked yet, the base loading dialog is used even for this type.
        if (type == -648 && pickerId != null) {
            binding.ipvSelectImage.setItemLoading(pickerId!!, true)
        } else super.showLoading(type, msg)
    }

    override fun dismissLoading(type: Int) {
        if (type == -648 && pickerId != null) {
            binding.ipvSelectImage.setItemLoading(pickerId!!, false)
        } else super.dismissLoading(type)
    }

    /**
     * Not cancelable, so back cannot dismiss it while an operation is running.
     */
    override fun createLoadingDialog(context: Context) = LoadingDialog(this).apply {
        setCancelable(false)
    }

    override fun ActivityFeedbackBinding.initView() {
        ToolbarHelper(this@FeedbackActivity, toolbar).setTitle(R.string.homeSettingFeedback)
        // Attached before initIntent so that prefilled content refreshes the counter.
        editContent.addTextChangedListener(onTextChanged = { _, _, _, _ -> onTextChange() })
        InputLimiter.limitLength(editContent, maxLength)
        // The first call draws "0/500" and sets the image-pick handler before any text is typed.
        onTextChange()
        initIntent()
        initSelect()
        // Highlights a type that came from the intent, since initSelect only creates unselected
        // chips.
        refreshTypeStyle()

        // Hidden until the keyboard opens. Its click forwards to txtSubmit, so both buttons share
        // one submit path.
        floatingButton.hide()
        floatingButton.click { txtSubmit.performClick() }
        txtSubmit.click {
            // The local copy of the mutable property lets the compiler smart-cast it to non-null
            // in the else branch.
            val type = type
            val content = editContent.text?.toString()
            when {
                type == null -> toast(R.string.feedbackTypeToast)
                // The type is checked first, so with no type and empty text only the type toast
                // appears.
                content.isNullOrEmpty() -> toast(R.string.feedbackContentToast)
                else -> ConfirmDialog.create(
                    MessageDialog.create()
                        .title(R.string.feedbackConfirmDialogTitle)
                        .message(R.string.feedbackConfirmDialogMessage)
                        .onConfirm {
                            // The contact field is not validated, and the image urls are whatever
                            // slots have finished uploading.
                            feedbackVM.feedback(
                                type.value,
                                content,
                                ipvSelectImage.imageUrls,
                                editContact.text
                            )
                        }
                ).show(it.context)
            }
        }
    }

    override fun initData() = Unit

    override fun initObserve() {
        flowLaunch {
            // A url that arrives while pickerId is null is dropped.
            uploadVM.uploadFlow.collect { url ->
                pickerId?.let { binding.ipvSelectImage.setImageUrl(it, url) }
            }
        }
        flowLaunch {
            // Any emission is treated as success and closes the screen.
            feedbackVM.feedbackFlow.collect {
                finish()
            }
        }
    }

    override fun onImeHeightChanged(naviHeight: Int, imeHeight: Int) {
        super.onImeHeightChanged(naviHeight, imeHeight)
        when {
            // While the keyboard is taller than the navigation bar the floating button stands in
            // for the submit text; when it closes the submit text shows again.
            imeHeight > naviHeight -> {
                binding.txtSubmit.gone()
                binding.floatingButton.show()
            }
            else -> {
                binding.txtSubmit.visible()
                binding.floatingButton.hide()
            }
        }
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        // x is the horizontal inset supplied by InsetsUtils. The container is padded by x, and the
        // submit text keeps 37dp on each side plus x.
        InsetsUtils.observeInsets(this) { x ->
            binding.flContainer.setPaddings(left = x, right = x)
            binding.txtSubmit.setMargins(left = dp(37) + x, right = x + dp(37))
        }
    }
}
