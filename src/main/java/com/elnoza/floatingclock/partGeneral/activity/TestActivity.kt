/*
 * Screen with a toolbar whose back action closes it and opens the main screen. On creation it
 * shows a loading dialog and starts the loading state of pageCover. createLoadingDialog returns a
 * new LoadingDialog for this activity.
 */
package com.elnoza.floatingclock.partGeneral.activity

import android.content.Context
import androidx.core.view.WindowInsetsCompat
import app.navigation.ActivityNavigator
import com.elnoza.clock.databinding.ActivityRefreshListBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch

class TestActivity : BaseActivity<ActivityRefreshListBinding>() {
    override fun ActivityRefreshListBinding.initView() {
        val binding = this
        ToolbarHelper(
            this@TestActivity,
            binding.toolbar
        ).setTitle("测试页面")
            .setNavigationClick {
                // The activity finishes first, then ActivityNavigator opens the main screen.
                finish()
                ActivityNavigator.openMain(this@TestActivity)
            }
        // This dialog is built directly rather than through createLoadingDialog.
        LoadingDialog(this@TestActivity).show()

        binding.pageCover.startLoading()
    }

    override fun createLoadingDialog(
        context: Context
    ): LoadingDialog {
        return LoadingDialog(this)
    }

    override fun initData() {
    }

    override fun initObserve() {
        flowLaunch {

        }
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        // Only delegates to the base handling, with no extra margins.
        super.onInsetsChange(insets)
    }
}
