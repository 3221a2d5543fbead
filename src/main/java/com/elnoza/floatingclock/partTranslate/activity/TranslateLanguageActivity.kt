/*
 * Shows the translation languages as a list and lets the user download or delete each one after a
 * confirmation dialog. initData loads the list from cache first. initObserve collects three
 * view-model flows: download results drive row progress and toasts, delete results show a toast,
 * and both trigger a reload that skips the cache. The list flow then repopulates the adapter. Once
 * the list is set up, the language code passed in the LANGUAGE_CODE extra is marked as selected
 * and scrolled into view.
 */
package com.elnoza.floatingclock.partTranslate.activity

import androidx.core.view.WindowInsetsCompat
import app.language.LanguageItem
import com.elnoza.base.ext.addDividerDecoration
import com.elnoza.base.ext.dpToPxInt
import com.elnoza.base.ext.getString as getFormattedString
import com.elnoza.base.ext.getStringExtra
import com.elnoza.base.ext.isCellularConnected
import com.elnoza.base.ext.postDelayedOrRun
import com.elnoza.base.ext.scrollToPositionCancellingTouch
import com.elnoza.base.ext.setBottomInset
import com.elnoza.base.ext.setLinearLayoutManager
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partTranslate.adapter.LanguageAdapter
import com.elnoza.floatingclock.partTranslate.adapter.LanguageClickListener
import com.elnoza.floatingclock.partTranslate.mvvm.vm.TranslateLanguageVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import toast.ToastUtil
import dialog.DialogFactory

class TranslateLanguageActivity : BaseActivity<ActivityListBinding>() {

    private val translateLanguageVM: TranslateLanguageVM by viewModels()
    private val adapter = LanguageAdapter()
    

    override fun initData() {
        // Only the first load may use the cache; every refresh after a download or delete passes
        // false.
        translateLanguageVM.refreshLanguageList(true)
    }

        override fun initObserve() {
        flowLaunch {
            translateLanguageVM.getDownloadFlow().collect { result ->
                if (result.complete){
                    ToastUtil.show(R.string.translateListDownloadSuccess)
                    translateLanguageVM.refreshLanguageList(loadCache = false)
                }else{
                    when {
                        // This branch needs both an error and success to be true. A result with an
                        // error but success false falls through to the progress check.
                        result.error != null && result.success -> {
                            ToastUtil.show(R.string.translateListDownloadFailed)
                            adapter.updateProgress(result.code, result.progress)
                        }
                        // Progress values outside 0..100 are ignored, so the row keeps its last
                        // value.
                        result.progress in 0..100 -> adapter.updateProgress(result.code, result.progress)
                    }
                }
            }
        }

        flowLaunch {
            translateLanguageVM.getDeleteFlow().collect { result ->
                when {
                    !result.success -> ToastUtil.show(R.string.translateListDeleteFailed)
                    else -> ToastUtil.show(R.string.translateListDeleteSuccess)
                }
                // The list reloads after every delete, whether it succeeded or failed.
                translateLanguageVM.refreshLanguageList(loadCache = false)
            }
        }

        flowLaunch {
            translateLanguageVM.getLanguageListFlow().collect {
                adapter.setLanguages(it)
            }
        }
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        // The offset comes from the helper's callback, so the list padding follows the helper's
        // calculation rather than the raw insets.
        ScreenCenterHelper.emitCenteredOffset(this) { offset ->
            binding.rvList.setBottomInset(offset, null, offset, null)
        }
    }
    
    override val bottomView get() = binding.rvList

    /**
     * Lazy, so the extra is read only when the delayed selection block first uses it.
     */
    private val code by lazy { getStringExtra(LANGUAGE_CODE) }

    override fun ActivityListBinding.initView() {
        ToolbarHelper(this@TranslateLanguageActivity, toolbar).setTitleRes(R.string.translateModelManage)

        rvList.setLinearLayoutManager(adapter)
        rvList.addDividerDecoration(dividerHeightPx = 60.dpToPxInt())
        // A zero change duration stops each progress update from cross-fading the row.
        rvList.itemAnimator?.changeDuration = 0

        adapter.setClickListener(object : LanguageClickListener {
            override fun onDelete(item: LanguageItem, position: Int) {
                DialogFactory.create()
                    .setTitle(R.string.translateDeleteDialogTitle)
                    .setMessage(getFormattedString(R.string.translateDeleteDialogMessage, item.language.displayName))
                    .addButton(R.string.delete) {
                        translateLanguageVM.delete(item.code)
                    }
                    .setColor(R.color.orange)
                    .wrap()
                    .show(this@TranslateLanguageActivity)
            }

            override fun onDownload(item: LanguageItem, position: Int) {
                // The one connectivity check sets the message, the button label and the colour
                // together. On mobile data the dialog uses the mobile-data wording and orange;
                // otherwise it uses the plain wording, confirm and blue.
                val onMobileData = isCellularConnected()

                val message = when {
                    onMobileData ->
                        getFormattedString(R.string.translateDownloadDialogMessageOnMobileData, item.language.displayName)
                    else ->
                        getFormattedString(R.string.translateDownloadDialogMessage, item.language.displayName)
                }
                val confirmText = when {
                    onMobileData -> R.string.translateDownloadDialogConfirmMobileData
                    else -> R.string.confirm
                }

                DialogFactory.create()
                    .setTitle(R.string.translateDownloadDialogTitle)
                    .setMessage(message)
                    .setColor(if (onMobileData) R.color.orange else R.color.blue)
                    .wrap()
                    .addButton(confirmText) {
                        translateLanguageVM.download(item.code)
                        // Setting progress to 0 straight away shows the download as started before
                        // the first flow result arrives.
                        adapter.updateProgress(item.code, 0)
                    }
                    .show(this@TranslateLanguageActivity)
            }
        })
    
        // Mark the requested language and scroll it into view once the list is laid out
        rvList.postDelayedOrRun(500) {
            // The selection is set even when the code isn't found in the list.
            adapter.setSelectedCode(code)

            // A negative index means the code isn't in the list, so the block returns without
            // scrolling.
            val targetIndex = adapter.indexOfCode(code)
                .takeIf { it >= 0 } ?: return@postDelayedOrRun
    
            // The 120 dp argument keeps the target row away from the list edge. Cancelling touch
            // stops an ongoing drag from fighting the scroll.
            rvList.scrollToPositionCancellingTouch(targetIndex, 120.dpToPxInt())
        }
    }
    
    companion object {
        /**
         * The intent extra key under which callers pass the language code to select.
         */
        const val LANGUAGE_CODE = "language_code"
    }
}
