/*
 * Shows every WidgetType as a row in a list under a toolbar titled with the widget settings text.
 * The list's side padding follows the centred offset from ScreenCenterHelper. The base class's
 * inset handling runs before that offset is applied.
 */
package com.elnoza.floatingclock.partTools.activity

import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.bindAdapter
import com.elnoza.base.ext.applyPadding
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partTools.adapter.WidgetAdapter
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.floatingclock.widget.WidgetType

class WidgetSettingActivity : BaseActivity<ActivityListBinding>() {
    private val adapter = WidgetAdapter()

    override fun initData() = Unit

    override fun initObserve() = Unit

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        // The base handling runs first, and then the centred offset sets the left and right
        // padding of the list.
        super.onInsetsChange(insets)
        ScreenCenterHelper.emitCenteredOffset(this) { offset ->
            binding.rvList.applyPadding(left = offset, right = offset)
        }
    }

    override val bottomView: RecyclerView get() = binding.rvList

    override fun ActivityListBinding.initView() {
        ToolbarHelper(this@WidgetSettingActivity, toolbar).setTitleRes(R.string.settingWidgetTitle)
        rvList.bindAdapter(adapter)
        // WidgetType.entries gives every enum constant in declaration order, so adding a constant
        // adds a row.
        adapter.replaceItems(WidgetType.entries)
        // Only the top padding is set here, to 0.
        rvList.applyPadding(top = 0)
    }
}
