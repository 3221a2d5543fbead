/*
 * Shows the settings screen for one floating clock mode, read from the intent's "mode" extra. A
 * mode-specific helper fills the shared list adapter and follows the activity lifecycle as an
 * observer. The floating preview is first styled from ClockSettings, then kept current by
 * collectors on the view models' flows. The helper, adapter and reset dialog are all built lazily
 * around that single mode value.
 */
package com.elnoza.floatingclock.partSetting.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import settings.ClockSettings
import settings.ContentTypeResolver
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.setup
import com.elnoza.base.ext.updateMargins
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivitySettingModeBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.dialog.DefaultDialog
import com.elnoza.floatingclock.partGeneral.adapter.SettingAdapter
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.TimeSourceVM
import com.elnoza.floatingclock.partSetting.helper.ModeHelperInterface
import com.elnoza.floatingclock.partSetting.helper.ModeNetworkSpeedHelper
import com.elnoza.floatingclock.partSetting.helper.ModeSystemHelper
import com.elnoza.floatingclock.partSetting.helper.ModeTextHelper
import com.elnoza.floatingclock.partSetting.helper.ModeTimeHelper
import com.elnoza.floatingclock.partSetting.helper.ModeTranslateHelper
import com.elnoza.floatingclock.partSetting.mvvm.vm.SettingModeVM
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import dialog.DialogFactory

class SettingModeActivity : BaseActivity<ActivitySettingModeBinding>() {

    private val clockModeVM: ClockModeVM by viewModels()
    private val settingModeVM: SettingModeVM by viewModels()
    private val serviceVM : FloatingDialogServiceVM by viewModels()
    private val timeSourceVM: TimeSourceVM by viewModels()

    internal val adapter by lazy { SettingAdapter() }

    /**
     * Parsed once, on first access, from the intent that started the activity.
     */
    internal val mode: ClockModeStatus by lazy { parseMode(intent) }

    /**
     * The when has no else branch, so it must cover every ClockModeStatus value and a new mode
     * needs a branch here.
     */
    private val modeHelper: ModeHelperInterface by lazy {
        when (mode) {
            ClockModeStatus.ModeNetwork -> ModeNetworkSpeedHelper(this,adapter)
            ClockModeStatus.ModeSystem -> ModeSystemHelper(this,adapter)
            ClockModeStatus.ModeTime -> ModeTimeHelper(this, adapter).apply {
                // Only the time helper gets this callback; it passes a countdown notification type
                // on to the preview view.
                setNotifyCallback { type ->
                    binding.floatingView.showCountdownNotification(type)
                }
            }
            ClockModeStatus.ModeText -> ModeTextHelper(this,adapter)
            ClockModeStatus.ModeTranslate -> ModeTranslateHelper(this,adapter)
        }
    }

    /**
     * Built on first show; confirming resets the current mode's settings through the same helper
     * that fills the list.
     */
    private val dialog: DefaultDialog by lazy {
        DialogFactory.create()
            .title(R.string.rollbackDefault)
            .content(R.string.settingModeReverseDefaultContent)
            .onConfirm {
                modeHelper.reset()
            }
            .build()
            .bind(this)
    }

    companion object {
        const val INTENT_MODE = "mode"

        /**
         * A missing extra or a value that parse turns into null falls back to ModeTime.
         */
        private fun parseMode(intent: Intent) = ClockModeStatus.parse(intent.getStringExtra(INTENT_MODE)) ?: ClockModeStatus.ModeTime
    }


    override fun ActivitySettingModeBinding.initView() {
        ToolbarHelper(this@SettingModeActivity, binding.toolbar).setTitleRes(mode.modeSettingTitle)
        rvList.setup(adapter)
        //禁止动画
        rvList.itemAnimator?.changeDuration = 0

        // Registering here creates the lazy helper during initView, so it exists before the reset
        // dialog or observers use it.
        lifecycle.addObserver(modeHelper)

        txtDefault.onClick { dialog.show() }
        // Tells clockModeVM which mode this screen edits before the collectors in initObserve
        // start.
        clockModeVM.modeChange(mode)

        floatingView.scope = lifecycleScope
        // The preview shows placeholder content for this mode, then takes its styling from the
        // stored ClockSettings values.
        floatingView.setDummyContent(ContentTypeResolver.dummyContent(mode))
        floatingView.run {
            setColor(ClockSettings.color)
            setTextSize(ClockSettings.size)
            setFont(ClockSettings.font)
            setTimeFormat(ClockSettings.timeFormat)
            setWatermark(ClockSettings.watermark)
            setTime12Hour(ClockSettings.isTime12Hour)
        }

        // Tapping the preview starts or stops the floating clock service.
        viewClick.onClick { serviceVM.toggleClockService(this@SettingModeActivity) }
    }

    /**
     * Each collect runs in its own flowLaunch block because collect suspends until its flow ends.
     * A second collect in the same block would not start while the first is still running.
     */
    override fun initObserve() {

        //监听所有的变化后的结果

        flowLaunch {
            settingModeVM.formatChange.collect(TimeFormatCollector(this@SettingModeActivity))
        }
        flowLaunch {
            settingModeVM.watermarkChange.collect(WatermarkCollector(this@SettingModeActivity))
        }
        flowLaunch {
            settingModeVM.textChange.collect(TextCollector(this@SettingModeActivity))
        }
        flowLaunch {
            clockModeVM.eventFlow.collect(DummyContentCollector(this@SettingModeActivity))
        }
        flowLaunch {
            settingModeVM.translateChange.collect(FloatingRefreshCollector(this@SettingModeActivity))
        }
        flowLaunch {
            settingModeVM.floatingModeChange.collect(AdapterRefreshCollector(this@SettingModeActivity))
        }
        flowLaunch {
            settingModeVM.time12HourChange.collect(Time12HourCollector(this@SettingModeActivity))
        }
        flowLaunch {
            timeSourceVM.sourceChange.collect(SourceCollector(this@SettingModeActivity))
        }
    }

    /**
     * Left empty; data arrives through the collectors and the mode helper.
     */
    override fun initData() {
    }

    /**
     * The list gets the centring offset as equal side margins, and the reset text gets it on top
     * of its 38dp inset. For example, an offset of 40px gives the text 38.dp + 40 on each side.
     */
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        ScreenCenterHelper.emitCenteredOffset(this){
            binding.rvList.updateMargins(left = it, right = it)
            binding.txtDefault.updateMargins(left = 38.dp + (it), right = 38.dp + (it))
        }
    }


}
