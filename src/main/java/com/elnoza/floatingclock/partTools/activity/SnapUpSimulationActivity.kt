/*
 * Runs a snap-up simulation screen. SnapUpHelper, built lazily from the binding, owns the list,
 * statistics and tick handling, and a TimerHelper calls onTimer to pass it
 * ClockTimeSource.currentTime. The dialog button label follows the floating service state and the
 * floating mode, both collected from FloatingDialogServiceVM.
 */
package com.elnoza.floatingclock.partTools.activity

import android.annotation.SuppressLint
import androidx.core.view.WindowInsetsCompat
import com.elnoza.base.ext.click
import com.elnoza.base.ext.clickWithInterval
import com.elnoza.base.ext.updateMargin
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivitySnapUpSimulationBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.floatingclock.partTools.helper.SnapUpHelper
import com.elnoza.floatingclock.timer.TimerHelper
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.extend.flowLaunch
import dialog.DialogFactory
import settings.ClockSettings
import app.navigation.ActivityNavigator

/** 抢购模拟 */
class SnapUpSimulationActivity : BaseActivity<ActivitySnapUpSimulationBinding>() {
    
    private val serviceVM by viewModels<FloatingDialogServiceVM>()
    
    override fun initData() {
        snapUpHelper.refreshList()
        // The list is refreshed before the timer starts, so the first tick already sees loaded
        // data.
        timer.startWithInterval(100L)
    }
    
    override fun initObserve() {
        flowLaunch { serviceVM.serviceStatusFlow.collect { setStartButtonText(it) } }
        // The emitted mode value is ignored. A mode change only alters which start or stop name
        // applies, so the label is rebuilt from whether the floating dialog is showing now.
        flowLaunch { serviceVM.floatingModeFlow.collect { setStartButtonText(FloatingDialogHelper.isFloatingShowing()) } }
    }
    
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        ScreenCenterHelper.emitCenteredOffset(this) { margin ->
            binding.llContent.updateMargin(margin, null, margin)
        }
    }
    
    /**
     * Lazy creation delays reading the binding until first use, after the view is inflated.
     */
    private val snapUpHelper by lazy { SnapUpHelper(binding) }
    
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the settings screen opened from the
        // toolbar.
        snapUpHelper.restart()
    }
    
    private val timer by lazy { TimerHelper(this, ::onTimer) }
    
    fun onTimer() {
        snapUpHelper.onTick(ClockTimeSource.currentTime)
    }
    
    fun setStartButtonText(isServiceStarted: Boolean) {
        // Both names come from the mode read at call time. For example, true with the current mode
        // yields that mode's stopName.
        binding.txtDialog.text = if (isServiceStarted) {
            ClockSettings.getFloatingMode().stopName
        } else {
            ClockSettings.getFloatingMode().startName
        }
    }
    
    @SuppressLint("SetTextI18n")
    override fun ActivitySnapUpSimulationBinding.initView() {
        
        ToolbarHelper(this@SnapUpSimulationActivity, binding.toolbar)
            .setTitleRes(R.string.homeToolSimulation)
            .addRightIcon(R.drawable.ic_setting) {
                ActivityNavigator.startSnapUpSimulationSetting(this@SnapUpSimulationActivity)
            }
        
        snapUpHelper.updateStatistics()
        
        setStartButtonText(FloatingDialogHelper.isFloatingShowing())
        
        txtDialog.click {
            serviceVM.toggleClockService(this@SnapUpSimulationActivity)
        }
        
        // An interval of 0 lets rapid taps each record a snap-up.
        txtSnapUp.clickWithInterval(0L) {
            snapUpHelper.recordSnapUp(false)
        }
        
        txtClear.click {
            // History is cleared only from the confirm callback, so dismissing the dialog keeps
            // it.
            DialogFactory.create()
                .setTitle(R.string.toolSimulationListTitle)
                .setContent(R.string.toolSimulationListContent)
                .setOnConfirm {
                    snapUpHelper.clearHistory()
                }
                .setButtons()
                .show(it.context)
        }
    }
}
