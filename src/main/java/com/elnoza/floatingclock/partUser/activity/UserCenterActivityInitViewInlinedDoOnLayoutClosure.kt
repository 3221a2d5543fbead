/*
 * Does one-time setup of the refresh view once the observed view first lays out. The refresh view
 * comes from the activity's binding, and all layout coordinates are ignored.
 */
package com.elnoza.floatingclock.partUser.activity

import android.view.View
import com.elnoza.base.ext.gone
import com.elnoza.clock.databinding.ActivityUserCenterBinding

//
// ═══════════════════════════════════════════════════════════════════════════
// 刷新组件布局监听器 - 处理刷新 Footer 布局变化
// ═══════════════════════════════════════════════════════════════════════════
//
// 【功能说明】
// - 首次布局完成后禁用加载更多并隐藏 Footer
//
// 【注意事项】
// - 使用 removeOnLayoutChangeListener 避免重复触发
//
class UserCenterActivityInitViewInlinedDoOnLayoutClosure(private val binding: ActivityUserCenterBinding) :
    View.OnLayoutChangeListener {
    @Suppress("UNUSED_PARAMETER")
    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        // 禁用加载更多功能
        binding.refresh.setNoMoreData(true)
        // 隐藏 footer
        (binding.refresh.refreshFooter?.view).gone()
    }
}
