/*
 * Abstract base for list-style settings screens: a subclass supplies the items, a title string
 * resource and an initSetting hook. During initView the toolbar gets the title, the RecyclerView
 * gets the lazily created adapter, the items are loaded, and only then does initSetting run. On
 * each insets change the list gets equal start and end margins from the offset that
 * ScreenCenterHelper emits.
 */
package com.elnoza.floatingclock.partGeneral.activity

import androidx.annotation.StringRes
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import app.items.BaseItem
import com.elnoza.base.ext.setMargin
import com.elnoza.base.ext.setupRecyclerView
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.partGeneral.adapter.SettingAdapter
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper

abstract class BaseSettingActivity : BaseActivity<ActivityListBinding>() {

    abstract val settingList: ArrayList<BaseItem>

    @get:StringRes
    abstract val titleResId: Int

    override val bottomView: RecyclerView get() = binding.rvList

    val adapter: SettingAdapter by lazy { SettingAdapter() }

    override fun ActivityListBinding.initView() {
        ToolbarHelper(this@BaseSettingActivity, binding.toolbar).setTitleRes(titleResId)
        binding.rvList.setupRecyclerView(adapter)
        // The items are loaded before initSetting runs, so a subclass hook already sees the
        // adapter holding settingList.
        adapter.replaceItems(settingList)
        initSetting()
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        ScreenCenterHelper.emitCenteredOffset(this) { offset ->
            binding.rvList.setMargin(start = offset, end = offset)
        }
    }

    abstract fun ActivityListBinding.initSetting()

}
