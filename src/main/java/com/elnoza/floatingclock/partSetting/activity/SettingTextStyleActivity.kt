/*
 * Lets the user pick the floating clock's font and scale its main and sub text between 50% and
 * 130%, with every change shown at once on the floatingView preview. All values live in
 * ClockSettings and are saved on each change. initView fills the font list, sets up the preview
 * and wires the buttons. The four step buttons feed onTextSizeChange, which clamps, saves and
 * redraws the value, then calls checkSizeEdge to enable or disable the buttons. reset, run from
 * the confirm dialog, restores the default font and a scale of 1 for both texts.
 */
package com.elnoza.floatingclock.partSetting.activity

import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.base.ext.formatNumber
import com.elnoza.base.ext.setOnDebouncedClick
import com.elnoza.base.ext.setPadding
import com.elnoza.base.ext.setupAdapter
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivitySettingTextStyleBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.dialog.DefaultDialog
import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.floatingclock.partSetting.adapter.FontAdapter
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.floatingclock.views.TimeStep
import kotlin.ranges.ClosedFloatingPointRange
import dialog.ConfirmDialogHelper
import dialog.DialogFactory
import settings.ClockSettings
import settings.ContentTypeResolver
import viewmodel.ViewModelCompat
import styles.FloatingColorList
import styles.FloatingStyleManager

@SuppressLint("SetTextI18n")
class SettingTextStyleActivity : BaseActivity<ActivitySettingTextStyleBinding>() {
    // Wraps the default factory so the created service view model gets registered with this activity.
    private val serviceVM: FloatingDialogServiceVM by ViewModelLazy(
        FloatingDialogServiceVM::class,
        { viewModelStore },
        {
            val factory = defaultViewModelProviderFactory
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    // Uses the create overload that takes extras when the wrapped factory supports
                    // it, and otherwise falls back to the one-argument create.
                    val model = if (ViewModelCompat.supportsExtras(factory)) {
                        factory.create(modelClass, extras)
                    } else {
                        factory.create(modelClass)
                    }
                    (model as? FloatingDialogServiceVM)?.let { registerViewModel(it) }
                    return model
                }

                /**
                 * The overload without extras registers the view model in the same way, so it is
                 * registered whichever create path the provider takes.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val model = factory.create(modelClass)
                    (model as? FloatingDialogServiceVM)?.let { registerViewModel(it) }
                    return model
                }
            }
        },
        { defaultViewModelCreationExtras }
    )
    private val adapter by lazy { FontAdapter() }
    /**
     * Built only when txtDefault is first tapped, and attached to this activity. Its neutral
     * button runs reset.
     */
    private val dialog: DefaultDialog by lazy {
        val factory = DialogFactory.newBuilder()
            .setTitle(R.string.rollbackDefault)
            .setMessage(R.string.settingModeReverseDefaultContent)
            .setNeutralButton { reset() }
        ConfirmDialogHelper.createDialog(factory).attach(this)
    }
    /**
     * All four size buttons share these steps. The values they report are read as percentage
     * points, because onTextSizeChange divides them by 100.
     */
    private val steps = listOf(
        TimeStep(0L, 100, 1),
        TimeStep(2_000, 100, 3),
        TimeStep(3_000, 100, 7),
    )
    /**
     * Both scales share these bounds, which show as 50%..130% in the labels.
     */
    private val range: ClosedFloatingPointRange<Float> = 0.5f..1.3f

    //==============
    //  init   Begin
    //==============
    override val bottomView: FrameLayout get() = binding.flBottom

    override fun ActivitySettingTextStyleBinding.initView() {
        ToolbarHelper(this@SettingTextStyleActivity, binding.toolbar).setTitleRes(R.string.settingFont)
        rvList.setupAdapter(adapter)
        adapter.replaceItems(FloatingColorList.getFonts())
        // Saves the tapped font, then reads it back from ClockSettings, so the preview shows the
        // stored value. refresh redraws the list so the selection is updated.
        adapter.setOnItemClick { _, _, item ->
            ClockSettings.setFont(item)
            floatingView.setFont(ClockSettings.getFont())
            adapter.refresh()
        }
        initTextSize()
        // apply returns ClockMode itself, so time.currentMode is ModeTime and the preview gets
        // dummy content for the time mode.
        val time = ClockMode.apply {
            currentMode = ClockModeStatus.ModeTime
        }
        floatingView.run {
            setDummyContent(ContentTypeResolver.resolveDummyContent(time.currentMode))
            setColor(ClockSettings.getColor())
            setTextSize(ClockSettings.getSettings())
            setFont(ClockSettings.getFont())
        }
        // The first access to serviceVM creates it through the wrapping factory, which registers
        // it before toggleClockService runs.
        viewClick.setOnDebouncedClick {
            serviceVM.toggleClockService(this@SettingTextStyleActivity)
        }
        txtDefault.setOnDebouncedClick {
            dialog.show()
        }
    }

    override fun onInsetsChange(insets: WindowInsetsCompat) {
        // The centering offset is applied only to the left and right padding of llContent, and top
        // and bottom are left as they are.
        ScreenCenterHelper.emitCenteredOffset(this) { sidePadding ->
            binding.llContent.setPadding(
                left = sidePadding,
                right = sidePadding,
            )
        }
    }

    override fun initData() {}

    override fun initObserve() {}
    //==============
    //  init   End
    //==============

    fun ActivitySettingTextStyleBinding.initTextSize() {
        // A scale is shown as a whole percent, for example a scaleMain of 0.85 gives "85%".
        txtSizeMain.text = "${(ClockSettings.getSettings().scaleMain * 100).formatNumber(0)}%"
        txtSizeSub.text = "${(ClockSettings.getSettings().scaleSub * 100).formatNumber(0)}%"
        btnMainPlus.steps = steps
        btnMainMinus.steps = steps
        btnSubPlus.steps = steps
        btnSubMinus.steps = steps
        // Runs before the listeners are attached, so the buttons start in the right enabled state
        // for the stored scales.
        checkSizeEdge()
        btnMainPlus.onValueChangeListener = {
            onTextSizeChange(true, it)
        }
        // Each minus button negates the value it reports, so a single handler covers both
        // directions.
        btnMainMinus.onValueChangeListener = {
            onTextSizeChange(true, -it)
        }
        btnSubPlus.onValueChangeListener = {
            onTextSizeChange(false, it)
        }
        btnSubMinus.onValueChangeListener = {
            onTextSizeChange(false, -it)
        }
    }

    // Disables the increase/decrease buttons at the range boundaries.
    private fun ActivitySettingTextStyleBinding.checkSizeEdge() {
        // The comparisons are strict, so a scale of exactly 0.5 disables minus and a scale of
        // exactly 1.3 disables plus.
        btnMainMinus.isEnabled = ClockSettings.getSettings().scaleMain > range.start
        btnMainPlus.isEnabled = ClockSettings.getSettings().scaleMain < range.endInclusive
        btnSubMinus.isEnabled = ClockSettings.getSettings().scaleSub > range.start
        btnSubPlus.isEnabled = ClockSettings.getSettings().scaleSub < range.endInclusive
    }

    private fun ActivitySettingTextStyleBinding.onTextSizeChange(isMain: Boolean, step: Int) {
        if (isMain) {
            // For example, a scaleMain of 1.25 with a step of 10 gives 1.35, which is coerced to
            // 1.3. The label then shows 130% and plus is disabled.
            ClockSettings.getSettings().scaleMain = (ClockSettings.getSettings().scaleMain + (step / 100f)).coerceIn(range)
            // The settings are saved on every step, not when the screen closes.
            ClockSettings.saveSettings(ClockSettings.getSettings())
            txtSizeMain.text = "${(ClockSettings.getSettings().scaleMain * 100).formatNumber(0)}%"
            floatingView.setTextSize(ClockSettings.getSettings())
        } else {
            ClockSettings.getSettings().scaleSub = (ClockSettings.getSettings().scaleSub + (step / 100f)).coerceIn(range)
            ClockSettings.saveSettings(ClockSettings.getSettings())
            txtSizeSub.text = "${(ClockSettings.getSettings().scaleSub * 100).formatNumber(0)}%"
            floatingView.setTextSize(ClockSettings.getSettings())
        }
        // The enabled state is checked again after each change, so a button turns off as soon as
        // its bound is reached.
        checkSizeEdge()
    }

    fun reset() {
        binding.run {
            ClockSettings.setFont(FloatingStyleManager.getDefaultFont())
            floatingView.setFont(ClockSettings.getFont())
            adapter.refresh()
            // Both scales go back to 1 (100%), which sits inside the range, so checkSizeEdge below
            // enables all four buttons.
            ClockSettings.getSettings().scaleSub = 1f
            ClockSettings.getSettings().scaleMain = 1f
            ClockSettings.saveSettings(ClockSettings.getSettings())
            floatingView.setTextSize(ClockSettings.getSettings())
            txtSizeMain.text = "${(ClockSettings.getSettings().scaleMain * 100).formatNumber(0)}%"
            txtSizeSub.text = "${(ClockSettings.getSettings().scaleSub * 100).formatNumber(0)}%"
            checkSizeEdge()
        }
    }
}
