/*
 * Lets the user choose one of several recommended links from a bottom sheet, or skips the sheet
 * when no list is present. Each entry point either opens the launch dialog for the chosen link or,
 * in result mode, passes the link back through a caller's callback. The adapter shows its save
 * button only in result mode.
 */
package com.elnoza.floatingclock.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.elnoza.base.ext.bindAdapter
import com.elnoza.clock.databinding.DialogBottomRecommendLaunchBinding
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import com.elnoza.floatingclock.partGeneral.HomeLaunchDialogHelper
import com.elnoza.floatingclock.partGeneral.bean.LinkListBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import logging.AppLog

class BottomRecommendMethodDialog : BaseBottomSheetDialog<DialogBottomRecommendLaunchBinding>() {
    companion object {
        fun showRecommend(activity: AppCompatActivity, recommendBean: RecommendBean?) {
            val linkList = recommendBean?.linkList
            // A null or empty link list skips the sheet and goes straight to the bean's single
            // link, which may itself be null.
            if (!linkList.isNullOrEmpty()) {
                BottomRecommendMethodDialog().apply {
                    setLinks(linkList)
                }.showDialog(activity.supportFragmentManager)
            } else {
                HomeLaunchDialogHelper.instance.showLaunchDialog(activity, recommendBean?.link)
            }
        }

        fun showRecommendWithResult(
            activity: AppCompatActivity,
            recommendBean: RecommendBean?,
            result: ((String?) -> Unit)
        ) {
            val linkList = recommendBean?.linkList
            if (!linkList.isNullOrEmpty()) {
                BottomRecommendMethodDialog().apply {
                    // Result mode and its callback are set before showing, because onBindContent
                    // reads resultMode to configure the adapter.
                    resultMode = true
                    onResult = result
                    setLinks(linkList)
                }.showDialog(activity.supportFragmentManager)
            } else {
                result(recommendBean?.link)
            }
        }
    }

    private var resultMode = false
    private val linkAdapter = RecommendLaunchAdapter()
    /**
     * Defaults to a no-op, so onResult can be called without a null check.
     */
    private var onResult: ((String?) -> Unit) = ::ignoreResult

    private fun ignoreResult(value: String?) {

    }

    override fun onResume() {
        super.onResume()
        fitpage()
    }

    override fun onBindContent(binding: DialogBottomRecommendLaunchBinding) {
        binding.rvList.bindAdapter(linkAdapter)
        linkAdapter.setShowSaveButton(resultMode)
        linkAdapter.setOnItemClick {
            // A tag that is not a LinkListBean gives a null bean, and a null link is then passed
            // on.
            val bean = it.tag as? LinkListBean
            // The sheet is dismissed before the link is acted on, allowing state loss so the
            // dismissal does not fail if the host's state was already saved.
            dismissAllowingStateLoss()
            if (resultMode) {
                onResult(bean?.link)
            } else {
                // The cast throws if the fragment has no activity or that activity is not an
                // AppCompatActivity. That error, and any launch error, is logged here instead of
                // propagating.
                try {
                    HomeLaunchDialogHelper.instance.showLaunchDialog(
                        activity as AppCompatActivity,
                        bean?.link
                    )
                } catch (e: Exception) {
                    AppLog.logError(e, "AppLog_tryOrNull")
                    e.printStackTrace()
                }
            }
        }
    }

    fun setLinks(data: List<LinkListBean?>) = apply {
        linkAdapter.setData(data)
    }

    fun showDialog(fm: FragmentManager) {
        show(fm, "BottomRecommendLaunchDialog")
    }
}
