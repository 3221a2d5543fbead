/*
 * Shows a grid of floating-clock color styles and a scaled preview of the current one. initView
 * fills the grid from FloatingColorList.ALL, sends clicks either to ContentTypeResolver.select or
 * to the floating mode dialog, and applies ClockSettings to the preview. Clock mode events rebuild
 * the preview, while floating mode changes only refresh the grid. Inset changes recompute the
 * column count, the preview scale and the centered list padding.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.dpToPx
import com.elnoza.base.ext.dpToPxFloat
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.setupAdapter
import com.elnoza.base.ext.throttleClick
import com.elnoza.base.ext.updatePaddings
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivitySettingDialogStyleBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.FloatingModeDialog
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.floatingclock.partSetting.adapter.DialogStyleAdapter
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import settings.ClockSettings
import settings.ContentTypeResolver
import styles.FloatingColorList
import toast.ToastUtil
import kotlin.math.min

class SettingDialogStyleActivity : BaseActivity<ActivitySettingDialogStyleBinding>() {

    /**
     * Created on first use and shared by initView and the floating mode observer.
     */
    internal val adapter by lazy { DialogStyleAdapter() }

    private val serviceVM by viewModels<FloatingDialogServiceVM>()
    private val clockModeVM by viewModels<ClockModeVM>()

    // Shrinks the preview so it fits into 140dp of height and the screen width minus 40dp
    private fun setDialogScale() {
        val maxWidth = getScreenWidth() - dpToPx(40)
        val maxHeightPx = dpToPxFloat(140)
        val vm = ContentTypeResolver.currentPreview()
        val view = vm.view

        // At density 2, 140dp is 280px, so a 560px-high preview gives 280 / 560 = 0.5. A preview
        // of exactly 280px keeps 1.0.
        val scaleHeight = if (view.height > dpToPx(140)) {
            maxHeightPx / view.height.toFloat()
        } else {
            1.0f
        }
        val scaleWidth = if (view.width > maxWidth) {
            (getScreenWidth() - dpToPxFloat(40)) / view.width.toFloat()
        } else {
            1.0f
        }
        // Each factor is at most 1, so the preview only shrinks. Taking the smaller one meets both
        // limits: 0.5 and 0.8 give 0.5.
        val scale = min(scaleWidth, scaleHeight)
        binding.flFloatingView.scaleX = scale
        binding.flFloatingView.scaleY = scale
    }

    internal fun setDummyContent() {
        val vm = ContentTypeResolver.currentPreview()
        val view = vm.view
        // The container takes the preview's unscaled size first, and setDialogScale then scales
        // that box.
        binding.flFloatingView.setSize(
            view.width,
            view.height
        )
        binding.floatingView.setDummyContent(vm)
        setDialogScale()
    }

    private fun setSpanCount() {
        // The width is capped by the threshold, then divided by a 170dp cell. At density 2, 900px
        // / 340px = 2.65, which truncates to 2 columns.
        val spanCount =
            min(getScreenWidth(), ScreenCenterHelper._threshold500) / dpToPxFloat(170)

        (binding.rvList.layoutManager as GridLayoutManager).spanCount = spanCount.toInt()
    }

    override fun initData() {

    }

    override fun initObserve() {
        // Every clock mode event rebuilds the preview from the resolver's current selection.
        flowLaunch {
            clockModeVM.eventFlow.collect {
                setDummyContent()
            }
        }

        flowLaunch {
            serviceVM.floatingModeFlow.collect {
                adapter.refresh()
            }
        }
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        setSpanCount()
        setDialogScale()

        // The centering offset is applied as equal left and right padding.
        ScreenCenterHelper.emitCenteredOffset(this) { offset ->
            binding.rvList.updatePaddings(left = offset, right = offset)
        }
    }

    override val bottomView: RecyclerView
        get() = binding.rvList

    override fun ActivitySettingDialogStyleBinding.initView() {

        val helper = ToolbarHelper(this@SettingDialogStyleActivity, binding.toolbar)
        helper.setTitleRes(R.string.settingDialogStyle)

        // The grid starts with 2 columns, and setSpanCount then replaces that with the width-based
        // count.
        rvList.setupAdapter(adapter, 2)
        setSpanCount()

        adapter.replaceItems(FloatingColorList.ALL)
        adapter.setOnItemClick { _, _, item ->
            if (item.isCurrentEnabled) {
                ContentTypeResolver.select(item)
                adapter.refresh()
                setDummyContent()
            } else {
                ToastUtil.show(R.string.pipModeStyleNotSupported)
                FloatingModeDialog.show(supportFragmentManager)
            }
        }
        // The scope is set before setDummyContent gives the view its first content.
        floatingView.scope = lifecycleScope

        setDummyContent()

        floatingView.setColor(ClockSettings.color)
        floatingView.setTextSize(ClockSettings.textSize)
        floatingView.setFont(ClockSettings.font)
        floatingView.setTimeFormat(ClockSettings.timeFormat)
        floatingView.setWatermark(ClockSettings.watermark)

        // Throttled, so rapid taps do not toggle the clock service repeatedly.
        viewClick.throttleClick {
            serviceVM.toggleClockService(this@SettingDialogStyleActivity)
        }
    }
}
