/*
 * Lets the user switch the app icon: icons from AppIconManager are split across two grids, indices
 * 0..2 in the first and 3..99 in the second. Tapping an icon opens one shared confirmation dialog.
 * On confirm the icon is enabled, both grids are refreshed and the app exits. Taps in the second
 * grid first go through UserData.runIfVip. The scroll view's side padding follows
 * ScreenCenterHelper whenever window insets change.
 */
package com.elnoza.floatingclock.partTools.activity

import android.annotation.SuppressLint
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import com.elnoza.base.ext.applyPadding
import com.elnoza.base.ext.setupAdapter
import com.elnoza.base.ext.subListSafe
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityChangeIconBinding
import com.elnoza.common.base.AppManager
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partGeneral.AppIconManager
import com.elnoza.floatingclock.partTools.adapter.ChangeIconAdapter
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import dialog.DialogFactory
@SuppressLint("CustomSplashScreen")
class ChangeIconActivity : BaseActivity<ActivityChangeIconBinding>() {

    private val adapter1 = ChangeIconAdapter()
    private val adapter2 = ChangeIconAdapter()

    /**
     * Built lazily on the first tap and reused by both listeners; each showWithConfirm call passes
     * its own confirm action.
     */
    private val dialog by lazy {
        DialogFactory.newBuilder()
            .setTitle(R.string.toolChangeDialogTitle)
            .setContent(R.string.toolChangeDialogContent)
            .positiveButton()
            .negativeButton()
            .build(this)
    }

    override fun initData() {

    }

    override fun initObserve() {

    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        // Only left and right padding are set, so top and bottom padding stay as they are.
        ScreenCenterHelper.emitCenteredOffset(this) { padding ->
            binding.scrollView.applyPadding(left = padding, right = padding)
        }
    }

    override val bottomView: NestedScrollView get() {
        return binding.scrollView
    }


    @SuppressLint("SetTextI18n")
    override fun ActivityChangeIconBinding.initView() {
        ToolbarHelper(this@ChangeIconActivity, binding.toolbar).setTitleRes(R.string.homeToolIcon)

        rvList1.setupAdapter(adapter1, 3)
        rvList2.setupAdapter(adapter2, 3)

        // The first three icons fill the first grid and the rest fill the second, so an icon's
        // position in allIcons decides which grid it appears in.
        adapter1.replaceItems(AppIconManager.instance.allIcons.subListSafe(0..2))
        adapter2.replaceItems(AppIconManager.instance.allIcons.subListSafe(3..99))

        adapter1.setOnItemClickListener { _, _, item ->
            dialog.showWithConfirm {
                AppIconManager.instance.enableIcon(item)

                adapter1.refresh()
                adapter2.refresh()


                // The app exits only after the icon is enabled and both grids are refreshed.
                AppManager.exitApp()
            }
        }

        adapter2.setOnItemClickListener { _, _, item ->
            UserData.runIfVip(root.context) {
                dialog.showWithConfirm {
                    AppIconManager.instance.enableIcon(item)

                    adapter1.refresh()
                    adapter2.refresh()

                    AppManager.exitApp()
                }
            }
        }

    }


}
