/*
 * Shows a feedback form that either creates a new feedback entry (chosen type, text, uploaded
 * images, contact) or, when the intent carries a positive feedback id, adds a reply message to
 * that entry. initView wires the views and then runs initIntent, initSelect, initMode and
 * refreshTypeStyle in that order, so an intent-supplied type is highlighted as soon as the chips
 * exist. Picked images go to UploadVM, and loading calls tagged -648 while a picker id is recorded
 * become per-image spinners instead of the dialog. Submitting checks the input, asks for
 * confirmation, then calls FeedbackVM; initObserve collects the results of both view models.
 */
package com.elnoza.floatingclock.partFeedback.activity

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.view.Gravity
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.widget.doOnTextChanged
import com.elnoza.base.ext.TextColorSpan
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.dpF
import com.elnoza.base.ext.getBindingColor
import com.elnoza.base.ext.getColorCompat
import com.elnoza.base.ext.intExtra
import com.elnoza.base.ext.isAtLeast
import com.elnoza.base.ext.onThrottleClick
import com.elnoza.base.ext.setGone
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setPaddings
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTextSizeRes
import com.elnoza.base.ext.setVisible
import com.elnoza.base.ext.size
import com.elnoza.base.ext.stringExtra
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityFeedbackBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.partFeedback.FeedbackHelper
import com.elnoza.floatingclock.partFeedback.mvvm.vm.FeedbackVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UploadVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.floatingclock.views.background.BgTextView
import com.elnoza.mvvm.extend.flowLaunch
import app.navigation.ActivityNavigator
import textinput.InputFilters
import dialog.ConfirmDialogHelper
import logging.AppLog
import toast.showToast
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    companion object {

        /**
         * 反馈id
         */
        const val FEEDBACK_ID = "feedback_id"

        /**
         * 反馈类型
         */
        const val FEEDBACK_TYPE = "feedback_type"

        /**
         * 反馈内容
         */
        const val FEEDBACK_CONTENT = "feedback_content"
    }

    /**
     * 上传的控件id
     */
    internal var pickerId: Int? = null

    private val uploadVM: UploadVM by viewModels()
    private val feedbackVM: FeedbackVM by viewModels()

    /**
     * 选择的反馈类型
     */
    private var type: FeedbackType? = null

    /**
     * 图片选择器
     */
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                uploadVM.uploadImage(uri)
            }
        }

    /**
     * Defaults to -1 when the extra is absent, so a missing id selects new-feedback mode.
     */
    private val feedbackId by lazy { intExtra(FEEDBACK_ID, -1) }

    /**
     * Only ids above zero count as a reply, so 0 and -1 both give the new-feedback form.
     */
    private val isReplyMode: Boolean
        get() = feedbackId > 0

    /**
     * 输入框最大长度
     */
    private val maxLength = 500

    /**
     * 插入顺序选择列表
     */
    private val selectList = ArrayList<Pair<FeedbackType, BgTextView>>()

    override fun initData() {

    }

    private fun initIntent() {
        // On API 33+ the typed getSerializableExtra is tried first and any exception is logged as
        // null. Every null then falls back to the untyped call, whose safe cast also yields null
        // for a value of another type.
        val feedbackType =
            (if (isAtLeast(33)) {
                try {
                    intent.getSerializableExtra(FEEDBACK_TYPE, FeedbackType::class.java)
                } catch (e: Exception) {
                    AppLog.e(e, "AppLog_tryOrNull")
                    e.printStackTrace()
                    null
                }
            } else null)
                ?: (intent.getSerializableExtra(FEEDBACK_TYPE) as? FeedbackType)
        val feedbackContent = intent.stringExtra(FEEDBACK_CONTENT)
        if (feedbackType != null) {
            type = feedbackType
        }
        // Setting the text fires the doOnTextChanged listener, so the counter already shows the
        // passed content's length; the cursor is then moved to its end.
        if (!feedbackContent.isNullOrEmpty()) {
            binding.apply {
                editContent.setText(feedbackContent)
                editContent.setSelection(feedbackContent.length)
            }
        }
    }

    /**
     * 根据模式显示或隐藏UI元素
     */
    private fun initMode() {
        binding.apply {
            // Reply mode hides type selection and contact input, because addMessage takes neither.
            llTypeTitle.isGone = isReplyMode
            flexType.isGone = isReplyMode
            txtContactTitle.isGone = isReplyMode
            flContact.isGone = isReplyMode
            txtContentTitle.setText(
                if (isReplyMode) {
                    R.string.feedbackContentReplyTitle
                } else {
                    R.string.feedbackContentTitle
                }
            )
        }
    }

    private fun initSelect() {
        // Clearing both the list and the flex container first means a repeated call rebuilds the
        // chips instead of doubling them.
        selectList.clear()
        binding.flexType.removeAllViews()
        // One chip per FeedbackType entry, in declaration order, each paired with its type in
        // selectList so refreshTypeStyle can restyle it later.
        FeedbackType.entries.forEach { type ->
            val selectItem = BgTextView(this)
            binding.flexType.addView(selectItem)
            selectList += type to selectItem
            // Width -2 is WRAP_CONTENT, so the chip is as wide as its label plus 18dp padding on
            // each side.
            selectItem.size(-2, 35.dp)
            selectItem.setMargins(
                top = 10.dp,
                right = 10.dp,
            )
            selectItem.setPaddings(left = 18.dp, right = 18.dp)
            selectItem.gravity = Gravity.CENTER
            selectItem.setText(type.res)
            selectItem.setTextColorRes(R.color.textPrimary)
            selectItem.setTextSizeRes(R.dimen.textSize13)
            selectItem.setBgColor(getColorCompat(R.color.feedbackBg))
            selectItem.setCorner(20.dpF)
            // A tap only records the type and restyles every chip, so exactly one chip is
            // highlighted at a time.
            selectItem.onThrottleClick {
                this@FeedbackActivity.type = type
                refreshTypeStyle()
            }
        }
    }

    private fun onTextChange() {
        val currentLength = binding.editContent.text?.length ?: 0
        // Only the current count is coloured; e.g. 12 characters render "12/500" with "12" in
        // textPrimary.
        val countString = SpannableStringBuilder().apply {
            append(
                currentLength.toString(),
                TextColorSpan(binding.getBindingColor(R.color.textPrimary)),
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append("/")
            append(maxLength.toString())
        }
        binding.txtCount.setText(countString, TextView.BufferType.SPANNABLE)

        // 设置图片上传回调
        binding.ipvSelectImage.onPickImage = { id ->
            pickerId = id
            pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    /**
     * 刷新选中状态
     */
    private fun refreshTypeStyle() {
        // Compares each chip's type with the selection; with type null every chip keeps the
        // unselected colours.
        selectList.forEach { pair ->
            val isSelected = type == pair.first
            val bgColorRes = if (isSelected) R.color.blue else R.color.feedbackBg
            val textColorRes = if (isSelected) R.color.whiteStatic else R.color.textPrimary

            pair.second.setBgColor(getColorCompat(bgColorRes))
            pair.second.setTextColorRes(textColorRes)
        }
    }

    override fun initObserve() {
        // Each collector gets the activity itself, so results can reach views and pickerId.
        flowLaunch {
            uploadVM.uploadFlow.collect(FeedbackActivityInitObserveClosure1x1(this@FeedbackActivity))
        }
        flowLaunch {
            feedbackVM.feedbackFlow.collect(FeedbackActivityInitObserveClosure2x1(this@FeedbackActivity))
        }
        flowLaunch {
            feedbackVM.feedbackReadFlow.collect(FeedbackActivityInitObserveClosure3x1(this@FeedbackActivity))
        }
    }

    override fun onImeHeightChanged(naviHeight: Int, imeHeight: Int) {
        super.onImeHeightChanged(naviHeight, imeHeight)
        // When the IME is no higher than the navigation bar (keyboard closed), the inline submit
        // text shows; otherwise it is hidden and the floating button takes its place above the
        // keyboard.
        if (imeHeight <= naviHeight) {
            binding.txtSubmit.setVisible()
            binding.floatingButton.hide()
        } else {
            binding.txtSubmit.setGone()
            binding.floatingButton.show()
        }
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        // e.g. a horizontal padding of 40px gives the container 40px on each side and the submit
        // button 37.dp + 40px margins, keeping it inset within the centred content.
        ScreenCenterHelper.emitCenteredOffset(this) { horizontalPadding ->
            binding.flContainer.setPaddings(left = horizontalPadding, right = horizontalPadding)
            binding.txtSubmit.setMargins(
                left = 37.dp + horizontalPadding,
                right = horizontalPadding + 37.dp
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the unread state is updated again after returning from the
        // feedback list.
        FeedbackHelper.refreshUnreadStatus(false)
    }

    override fun showLoading(type: Int, msg: String?) {
        val pickerId = this.pickerId
        // Only a -648 call made while pickerId is set turns into a loading marker on that image
        // item; every other call uses the base dialog.
        if (type == -648 && pickerId != null) {
            binding.ipvSelectImage.setItemLoading(pickerId, true)
        } else {
            super.showLoading(type, msg)
        }
    }

    override fun dismissLoading(type: Int) {
        val pickerId = this.pickerId
        // Mirrors showLoading, so a spinner started on an image item is cleared on the same item.
        if (type == -648 && pickerId != null) {
            binding.ipvSelectImage.setItemLoading(pickerId, false)
        } else {
            super.dismissLoading(type)
        }
    }

    override fun createLoadingDialog(context: Context): LoadingDialog {
        val dialog = LoadingDialog(this)
        // Not cancelable, so back cannot dismiss it while a request runs.
        dialog.setCancelable(false)
        return dialog
    }

    override fun ActivityFeedbackBinding.initView() {
        ToolbarHelper.setupToolbar(this@FeedbackActivity, toolbar)
        // 设置页面标题
        txtTitle.setText(
            if (isReplyMode) {
                R.string.feedbackContinueMessage
            } else {
                R.string.homeSettingFeedback
            }
        )

        // 如果不是回复模式，显示查看反馈列表按钮
        flBtnRight.isGone = isReplyMode
        // Tapping the button opens the list of earlier feedback.
        btnRight.onThrottleClick {
            ActivityNavigator.openFeedbackList(it.context)
        }

        // 显示未读消息提示
        viewNotify.isGone = !FeedbackHelper.hasUnread
        // 监听输入
        editContent.doOnTextChanged { _, _, _, _ ->
            onTextChange()
        }
        // The filter caps input at maxLength, so the counter never passes "500/500".
        with(InputFilters) { editContent.setMaxLength(maxLength) }
        // This first call draws "0/500" and installs the image-pick callback, which records the
        // item id in pickerId before launching the image-only picker.
        onTextChange()
        // 处理传递过来的参数
        initIntent()
        // Must run after initIntent so that refreshTypeStyle can highlight an intent-supplied type
        // on the newly built chips.
        initSelect()
        initMode()
        refreshTypeStyle()

        // Starts hidden because the keyboard is assumed closed until onImeHeightChanged reports
        // otherwise.
        floatingButton.hide()
        // Delegates to txtSubmit so both buttons go through the same validation and dialog.
        floatingButton.onThrottleClick {
            txtSubmit.performClick()
        }

        // 处理提交按钮
        txtSubmit.onThrottleClick {
            val currentType = type
            val reply = editContent.text?.toString()
            // Reply mode needs only text; new feedback needs a type first, then text. A missing
            // type is reported before empty content.
            if (isReplyMode || currentType != null) {
                if (!reply.isNullOrEmpty()) {
                    ConfirmDialogHelper.create()
                        .title(
                            if (isReplyMode) {
                                R.string.feedbackContinueMessage
                            } else {
                                R.string.feedbackConfirmDialogTitle
                            }
                        )
                        .message(
                            if (isReplyMode) {
                                R.string.feedbackReplyConfirmDialogMessage
                            } else {
                                R.string.feedbackConfirmDialogMessage
                            }
                        )
                        .onConfirm {
                            // The mode is read again when confirm is pressed, but feedbackId is
                            // lazy and fixed, so the branch always matches the dialog's title.
                            if (isReplyMode) {
                                feedbackVM.addMessage(
                                    feedbackId,
                                    reply,
                                    ipvSelectImage.imageUrls
                                )
                            } else {
                                // currentType was checked non-null above, so value is always sent;
                                // the contact may be empty or null.
                                feedbackVM.feedback(
                                    currentType?.value,
                                    reply,
                                    ipvSelectImage.imageUrls,
                                    editContact.text?.toString()
                                )
                            }
                        }
                        .negativeButton()
                        .show(it.context)
                } else {
                    showToast(R.string.feedbackContentToast)
                }
            } else {
                showToast(R.string.feedbackTypeToast)
            }
        }
    }
}
