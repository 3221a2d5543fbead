/*
 * Wires the home clock screen's mode picker, time-source and per-mode setting rows, and the
 * countdown switch and type picker to the global ClockMode, ToolCountdown, ToolTranslate and
 * ContentTypeResolver state. bind must run first: it stores the mode callback, installs the click
 * and switch handlers, and then calls showMode for the current mode. showMode rebuilds the rows
 * for one mode and ends in refreshSettingContent, which keeps the countdown switch in line with
 * the stored content type. The countdown dialogs all write straight into ToolCountdown. Labels are
 * then updated through applyCountdownType.
 */
package com.elnoza.floatingclock.partHome.helper.home

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.formatRes
import com.elnoza.base.ext.getCalendar
import com.elnoza.base.ext.hide
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.onSingleClick
import com.elnoza.base.ext.setDayOfMonth
import com.elnoza.base.ext.setHourOfDay
import com.elnoza.base.ext.setMillisecond
import com.elnoza.base.ext.setMinute
import com.elnoza.base.ext.setMonth
import com.elnoza.base.ext.setSecond
import com.elnoza.base.ext.setYear
import com.elnoza.base.ext.show
import com.elnoza.base.ext.text
import com.elnoza.clock.R
import com.elnoza.clock.databinding.FragmentHomeClockBinding
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.clockMode.CountdownEndType
import com.elnoza.floatingclock.clockMode.CountdownType
import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.clockMode.ToolTranslate
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.dialog.BottomCountLoopDialog
import com.elnoza.floatingclock.dialog.BottomCountdownDialog
import com.elnoza.floatingclock.dialog.BottomTimePicker
import com.elnoza.floatingclock.dialog.ListSelectDialog
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import com.elnoza.floatingclock.utils.FeedbackUtils
import com.elnoza.translate.TranslateLanguage
import dialog.DialogFactory
import settings.ClockSettings
import settings.ContentTypeResolver

/**
 * 主页"模式选择 + 时间源入口 + 内容区 + 倒计时切换/类型 + 设置项入口"。
 *
 * 内部缓存三个选择器（modeDialog / countdownTypeDialog / countdownEndDialog），只构建一次。
 */
class HomeModeSelectHelper(
    private val fragmentManager: FragmentManager,
    private val binding: FragmentHomeClockBinding,
) {

    /** 回调通知外层：用户选择了模式 */
    var onModeChanged: ((ClockModeStatus) -> Unit)? = null

    /**
     * Read from the binding's root view on every access, so it is always the context of the view
     * being driven.
     */
    private val context: Context get() = binding.root.context

    /**
     * Getters with no backing field: each read asks ClockMode again, so handlers always see the
     * mode that is current at click time.
     */
    private val currentMode: ClockModeStatus get() = ClockMode.currentMode

    private val clockModeList: List<ClockModeStatus> get() = ClockMode.clockModeList

    /**
     * Also read live, so a type saved by applyCountdownType is seen at once by the switch handler
     * and the type dialog.
     */
    private val currentCountdownType: CountdownType get() = ToolCountdown.countType

    /**
     * Built only on the first mode-row click. The result is forwarded through onModeChanged as
     * read at selection time, so it reaches whatever bind stored; the phone vibrates after the
     * callback returns.
     */
    private val modeDialog: ListSelectDialog<ClockModeStatus> by lazy {
        DialogFactory.createListBuilder<ClockModeStatus>()
            .titleRes(R.string.modeSelect)
            .itemText { it.modeName.text }
            .multiSelect(true)
            .button1(R.string.more, R.drawable.ic_mode_more, true) {
                // The "more" button opens the mode settings page using the context of the clicked
                // view.
                ActivityNavigator.openClockModeSetting(it.context)
            }
            .build(context) { result, _ ->
                onModeChanged?.invoke(result)
                FeedbackUtils.vibrate()
            }
    }

    /**
     * Built eagerly while the helper is constructed, so the binding's root context must already be
     * usable then. Choosing an item goes through selectCountdownType rather than saving the type
     * directly.
     */
    private val countdownTypeDialog: ListSelectDialog<CountdownType> = DialogFactory.createListBuilder<CountdownType>()
            .items(CountdownType.entries)
            .titleRes(R.string.modeCountdownDialogTitle)
            .itemText { it.typeName }
            .build(context) { item, _ -> selectCountdownType(item) }

    /**
     * Picking an end type saves it in ToolCountdown at once, with no confirmation step.
     */
    private val countdownEndDialog: ListSelectDialog<CountdownEndType> = DialogFactory.createListBuilder<CountdownEndType>()
            .itemText { it.nameRes.text }
            .items(CountdownEndType.entries)
            .titleRes(R.string.modeCountdownDialogEndTitle)
            .build(context) { item, _ -> ToolCountdown.setCountdownEndType(item) }

    /**
     * 绑定主页点击入口。
     * @param modeChange 选择模式后的回调
     */
    fun bind(modeChange: (ClockModeStatus) -> Unit) {
        val binding = this.binding
        // Must be stored before the mode dialog can fire, since that dialog reads this property in
        // its callback.
        this.onModeChanged = modeChange

        binding.clModeSelect.onClick {
            // The item list is reset on every open, so the dialog shows the current contents of
            // ClockMode.clockModeList rather than the list from the first open.
            modeDialog.setItems(clockModeList)
            modeDialog.selectItem(currentMode, false)
            modeDialog.show()
        }
        // A tap on the clock area asks ClockMode to switch the mode itself; no dialog is involved.
        binding.flClock.onSingleClick(0L) { ClockMode.switchMode() }
        binding.clSetting.onClick {
            when (val mode = currentMode) {
                // The time mode has no settingPage of its own here and opens the time-source
                // settings. Every other mode runs its own settingPage with the clicked view.
                ClockModeStatus.ModeTime -> ActivityNavigator.openTimeSourceSettings(binding.root.context)
                else -> mode.settingPage.invoke(it)
            }
        }

        // Countdown handlers are wired before showMode, because showMode can toggle the switch
        // through refreshSettingContent.
        initCountdown()
        showMode(currentMode)
    }

    /** 倒计时开关 + 倒计时类型点击入口 */
    private fun initCountdown() {
        val binding = this.binding
        // 关闭计时时回到时间显示，开启时按当前类型开始计时
        binding.switchCountDown.beforeCheckChange = { _, newState ->
            if (!newState) {
                ContentTypeResolver.setContentType(ClockModeStatus.ModeTime, FloatingContentType.Time)
            } else when {
                // A plain countdown first needs a duration, so the countdown dialog is shown.
                // Count-up and loop start at once.
                currentCountdownType == CountdownType.TypeCountdown ->
                    BottomCountdownDialog.showDefault(
                        this.fragmentManager,
                        false,
                        HomeModeSelectHelperInitCountdownClosure1x1x1(ToolCountdown),
                    )
                currentCountdownType == CountdownType.TypeCountup ->
                    ToolCountdown.startCountup()
                currentCountdownType == CountdownType.TypeLoop -> ToolCountdown.startLoop()
            }
            true
        }
        binding.txtCountDown.setText(currentCountdownType.typeRes)
        binding.txtCountDown.onClick {
            // Buttons are cleared on each open, because the set of buttons depends on the current
            // type. Count-up ends up with no buttons.
            countdownTypeDialog.selectItem(currentCountdownType, false)
            countdownTypeDialog.hideButtons()
            when (currentCountdownType) {
                CountdownType.TypeCountdown -> {
                    // Opens the end-type picker with the stored end type preselected.
                    countdownTypeDialog.setButton2(R.string.modeCountdownDialogEndTitle, R.drawable.ic_mode_more, false) {
                        countdownEndDialog.selectItem(ToolCountdown.countdownEndType, false)
                        countdownEndDialog.show()
                    }
                    // Toggles the "go next" flag. The check icon mirrors the flag: for example,
                    // with the flag false the button has no icon, and a tap sets it true and shows
                    // ic_list_check.
                    countdownTypeDialog.setButton1Res(
                        R.string.modeCountdownDialogEndNext,
                        if (ToolCountdown.isCountdownGoNext) R.drawable.ic_list_check else null,
                        false,
                    ) {
                        ToolCountdown.setCountdownGoNext(!ToolCountdown.isCountdownGoNext)
                        countdownTypeDialog.setDefaultItemIcon(
                            if (ToolCountdown.isCountdownGoNext) R.drawable.ic_list_check else null
                        )
                    }
                }
                CountdownType.TypeLoop -> {
                    // The loop type gets one button, which opens the loop configuration sheet.
                    countdownTypeDialog.setButton1Res(R.string.modeCountdownDialogLoopTitle, R.drawable.ic_mode_more, true) {
                        BottomCountLoopDialog.show(fragmentManager)
                    }
                }
                else -> Unit
            }
            countdownTypeDialog.show()
        }
    }

    /** 切换到具体模式：刷新模式名称、计时开关、时间源、设置项说明等 */
    fun showMode(mode: ClockModeStatus) {
        val binding = this.binding
        binding.txtModeContent.setText(mode.modeName)

        // In time mode the setting row shows the time source. The stored countdown type is
        // reapplied here only so its label is refreshed.
        if (mode == ClockModeStatus.ModeTime) {
            binding.txtSetting.setText(R.string.timeSourceTitle)
            applyCountdownType(currentCountdownType)
        } else {
            // Other modes get a title formatted from the mode's own setting title.
            binding.txtSetting.text = R.string.modeSettingSuffix.formatRes(mode.modeSettingTitle.text)
        }
        // The source text is updated below in every case, but it is visible only in time mode.
        binding.txtSettingContent.isVisible = mode == ClockModeStatus.ModeTime
        showSource(ClockTimeSource.currentSource)

        when (mode) {
            // 根据不同模式显示/隐藏计时开关和其他配置项
            ClockModeStatus.ModeNetwork -> {
                binding.clCountDown.hide()
                binding.clOthersSetting.show()
                binding.txtOthersSetting.setText(R.string.homeClockSelectCenter)
                // The listener is set again on each showMode call, so the captured mode is always
                // the one being shown.
                binding.clOthersSetting.onClick {
                    // Network mode offers only network speed and network delay.
                    val items = listOf(FloatingContentType.NetworkSpeed, FloatingContentType.NetworkDelay)
                    // A new list dialog is built on each click, preselected with this mode's
                    // stored content type. The choice is written back for the same mode.
                    DialogFactory.createListBuilder<FloatingContentType>()
                        .itemText { it.typeName }
                        .titleRes(R.string.settingModeGravitySelect)
                        .items(items)
                        .selected(ContentTypeResolver.getContentType(mode))
                        .show(binding.root.context) { result, _ ->
                            ContentTypeResolver.setContentType(mode, result)
                        }
                }
            }

            ClockModeStatus.ModeSystem -> {
                binding.clCountDown.hide()
                binding.clOthersSetting.show()
                binding.txtOthersSetting.setText(R.string.homeClockSelectCenter)
                binding.clOthersSetting.onClick {
                    DialogFactory.createListBuilder<FloatingContentType>()
                        .itemText { it.typeName }
                        .items(FloatingContentType.systemContents)
                        .titleRes(R.string.settingModeGravitySelect)
                        .selected(ContentTypeResolver.getContentType(mode))
                        .show(binding.root.context) { result, _ ->
                            ContentTypeResolver.setContentType(mode, result)
                        }
                }
            }

            ClockModeStatus.ModeText -> {
                binding.clCountDown.hide()
                binding.clOthersSetting.show()
                binding.txtOthersSetting.setText(R.string.settingModeText)
                binding.clOthersSetting.onClick {
                    // Custom text is limited to 20 characters and starts from the saved text. Only
                    // confirm saves it.
                    DialogFactory.createInputBuilder()
                        .title(R.string.settingModeText)
                        .hint(R.string.inputPlease)
                        .maxLength(20)
                        .confirm(R.string.confirm) { text -> ClockSettings.customText = text }
                        .cancel(R.string.cancel)
                        .defaultText(ClockSettings.customText)
                        .show(binding.root.context)
                }
            }

            ClockModeStatus.ModeTranslate -> {
                binding.clCountDown.hide()
                binding.clOthersSetting.show()
                binding.txtOthersSetting.setText(R.string.settingModeTranslateTo)
                binding.clOthersSetting.onClick {
                    // The language list is preselected with the current target language, and each
                    // selection is written to ToolTranslate.translateTo. The extra button opens
                    // the page for more languages.
                    DialogFactory.createListBuilder<TranslateLanguage>()
                        .titleRes(R.string.settingModeTranslateTo)
                        .items(ToolTranslate.translateLanguages)
                        .selected(ToolTranslate.translateTo)
                        .multiSelect(true)
                        .itemText { it.displayName }
                        .button1(R.string.settingModeTranslateMoreLanguage, R.drawable.ic_mode_more, true) {
                            ActivityNavigator.openTranslateMore(it.context)
                        }
                        .onSelect { result, _ ->
                            ToolTranslate.translateTo = result
                        }
                        .show(binding.root.context)
                }
            }

            // Only time mode shows the countdown row, and it hides the extra setting row.
            ClockModeStatus.ModeTime -> {
                binding.clCountDown.show()
                binding.clOthersSetting.hide()
            }
        }
        // Runs last, so it reads the state that the branches above have just set up.
        refreshSettingContent()
    }

    /** 设置项说明（同步给二级"其他设置"行右侧文字） */
    internal fun refreshSettingContent() {
        val binding = this.binding
        // The right-hand text shows the target language for translate mode and is hidden for text
        // mode. All other modes show the name of their content type.
        binding.txtOthersSettingContent.run {
            when (currentMode) {
                ClockModeStatus.ModeTranslate -> {
                    show()
                    text = ToolTranslate.translateTo.displayName
                }
                ClockModeStatus.ModeText -> hide()
                else -> {
                    show()
                    text = ContentTypeResolver.getContentType(currentMode).typeName
                }
            }
        }

        // Keeps the switch in step with the content type: time display forces it off, and any of
        // the three counting types forces it on. Other types leave it as it is.
        when (ContentTypeResolver.getContentType(currentMode)) {
            FloatingContentType.Time -> {
                // 如果当前显示时间则计时关闭
                if (binding.switchCountDown.isChecked()) {
                    binding.switchCountDown.setCheckedState(false, true, false)
                }
            }
            FloatingContentType.Countdown, FloatingContentType.CountUp, FloatingContentType.CountLoop -> {
                if (!binding.switchCountDown.isChecked()) {
                    binding.switchCountDown.setCheckedState(true, true, false)
                }
            }
            else -> Unit
        }
    }

    /** 时间源文案更新 */
    fun showSource(source: SourceBean) {
        // With no manual offset the source name is shown as is. A nonzero offset uses the "manual"
        // format, with a null name replaced by an empty string.
        binding.txtSettingContent.text = if (ClockTimeSource.manualTimeDiff == 0L) {
            source.name
        } else {
            R.string.timeSourceManualHome.formatRes(source.name ?: "")
        }
    }

    /** 倒计时类型对应的设置入口 */
    fun onCountdownSettingClick(type: CountdownType) {
        when (type) {
            CountdownType.TypeCountdown -> {
                // The second argument is 1 when ToolCountdown is in target mode and 0 otherwise.
                BottomCountdownDialog.showOrConfirm(
                    fragmentManager,
                    if (ToolCountdown.isTargetMode()) 1 else 0,
                    true,
                    HomeModeSelectHelperOnCountdownSettingClickClosure(ToolCountdown),
                )
            }
            CountdownType.TypeLoop -> BottomCountLoopDialog.show(fragmentManager)
            // The picker starts from the saved count-up start time only when count-up is already
            // the current type and that time is not null. Otherwise it starts from now.
            CountdownType.TypeCountup -> BottomTimePicker()
                .withTitleRes(R.string.homeClockCountdownStartAt)
                .showForMillis(
                    fragmentManager,
                    (if (type == currentCountdownType) ToolCountdown.getCountupConfig().showTime else null)
                        ?: currentTimeMillis(),
                    true,
                    true,
                ) { date, time ->
                    // 选中的就是目标时间
                    ToolCountdown.startCountup(getCalendar {
                        setYear(date.year)
                        // The picked month is taken as 1–12 and moved to the calendar's zero-based
                        // month, so picking March (3) stores 2.
                        setMonth(date.month - 1)
                        setDayOfMonth(date.day)
                        setHourOfDay(time.hour)
                        setMinute(time.minute)
                        setSecond(time.second)
                        // Milliseconds are zeroed, so the start time falls on a whole second.
                        setMillisecond(0)
                    }.timeInMillis)
                }
        }
    }

    /** 用户在选择对话框里选了新的倒计时类型时的处理 */
    private fun selectCountdownType(item: CountdownType) {
        // Choosing the type that is already set does nothing.
        if (currentCountdownType == item) return
        // 正在计时中切换类型时，弹出确认提示
        if (ContentTypeResolver.getContentType(currentMode).isCountingTime) {
            DialogFactory.createConfirmBuilder()
                .title(R.string.modeCountdownSwitchTitle)
                .content(R.string.modeCountdownSwitchContent.formatRes(currentCountdownType.typeName, item.typeName))
                .defaultButtons()
                .onConfirm {
                    applyCountdownType(item)
                    // 改成倒计时让用户选时间，其他直接开启
                    when (item) {
                        CountdownType.TypeCountdown -> {
                            // When no fragment tagged "BottomDatePicker" is attached, the display
                            // first falls back to plain time.
                            if (fragmentManager.findFragmentByTag("BottomDatePicker") == null) {
                                ContentTypeResolver.setContentType(ClockModeStatus.ModeTime, FloatingContentType.Time)
                            }
                        }
                        CountdownType.TypeLoop -> Unit
                        CountdownType.TypeCountup -> Unit
                    }
                    // Calls the switch handler with newState true, so the new type starts as if
                    // the switch had just been turned on. For countdown, this opens the duration
                    // dialog.
                    binding.switchCountDown.beforeCheckChange?.invoke(false, true)
                }.show(context)
            // Returning here stops the type from being applied before the user confirms.
            return
        }
        // When nothing is counting, the new type is saved without starting anything.
        applyCountdownType(item)
    }

    /** 应用倒计时类型到状态字段 */
    private fun applyCountdownType(type: CountdownType) {
        // Only the saved type and its label change here; no timer is started or stopped.
        ToolCountdown.setCountType(type)
        binding.txtCountDown.setText(type.typeRes)
    }
}
