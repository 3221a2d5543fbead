/*
 * Builds the floating-dialog settings screen as a fixed list of rows for BaseSettingActivity:
 * navigation rows, one row per clock mode, click and display options kept in ClockSettings, and a
 * timed-jump switch. The timed-jump switch saves its state through EventListManager and then calls
 * onListChange, which inserts or removes the jump-time row right below it in the adapter. That row
 * opens an input dialog that accepts 0 to 60 seconds and stores the value in milliseconds. Each
 * emission of the view model's floating-mode flow refreshes the adapter, and option dialogs
 * refresh it after saving so row summaries re-read current values.
 */
package com.elnoza.floatingclock.partSetting.activity

import android.text.InputType
import androidx.activity.viewModels
import app.items.BaseItem
import app.items.ContentItem
import app.items.EmptySettingItem
import app.items.NotifyItem
import app.items.SelectableItem
import app.items.SwitchItem
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.NumberFormatExt
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.dialog.permission.PermissionDialog
import com.elnoza.floatingclock.dialog.permission.PermissionItem
import com.elnoza.floatingclock.floating.base.FloatingClick
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.activity.BaseSettingActivity
import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.mvvm.extend.flowLaunch
import toast.ToastUtil
import textinput.InputFilters
import dialog.DialogFactory
import settings.ClockSettings

class SettingFloatingDialogActivity : BaseSettingActivity() {

    private val serviceVM: FloatingDialogServiceVM by viewModels()

    override fun initObserve() {
        flowLaunch {
            // Each emission only refreshes the rows so their value lambdas read the settings
            // again; no rows are added or removed here.
            serviceVM.floatingModeFlow.collect {
                adapter.refresh()
            }
        }
    }

    override fun ActivityListBinding.initSetting() {
        // Called at setup so the jump-time row is already shown when timed jump was left on; the
        // contains checks in onListChange make later calls from the switch harmless.
        onListChange()
    }

    override val titleResId: Int = R.string.homeSettingFloatingDialog

    /**
     * Row order matters: onListChange finds the timed-jump switch by its position in this list and
     * uses that position in adapter.items.
     */
    override val settingList: ArrayList<BaseItem> = arrayListOf(
        NotifyItem(R.drawable.ic_setting_dialog_style, R.string.settingDialogStyle) {
            ActivityNavigator.openDialogStyleSetting(it.context)
        },
        NotifyItem(R.drawable.ic_setting_clock_mode, R.string.settingClockMode) {
            ActivityNavigator.openClockModeSetting(it.context)
        },
        NotifyItem(R.drawable.ic_setting_color, R.string.settingColor) {
            ActivityNavigator.startSettingColor(it.context)
        },
        NotifyItem(R.drawable.ic_setting_font, R.string.settingFont) {
            ActivityNavigator.openTextStyleSettings(it.context)
        },

        EmptySettingItem(),

        NotifyItem(
            ClockModeStatus.ModeTime.modeIcon,
            ClockModeStatus.ModeTime.modeName,
            ClockModeStatus.ModeTime.settingPage
        ),
        NotifyItem(
            ClockModeStatus.ModeNetwork.modeIcon,
            ClockModeStatus.ModeNetwork.modeName,
            ClockModeStatus.ModeNetwork.settingPage
        ),
        NotifyItem(
            ClockModeStatus.ModeSystem.modeIcon,
            ClockModeStatus.ModeSystem.modeName,
            ClockModeStatus.ModeSystem.settingPage
        ),
        NotifyItem(
            ClockModeStatus.ModeText.modeIcon,
            ClockModeStatus.ModeText.modeName,
            ClockModeStatus.ModeText.settingPage
        ),
        NotifyItem(
            ClockModeStatus.ModeTranslate.modeIcon,
            ClockModeStatus.ModeTranslate.modeName,
            ClockModeStatus.ModeTranslate.settingPage
        ),

        EmptySettingItem(),

        SelectableItem(
            R.drawable.ic_setting_dialog_click,
            R.string.settingDialogClick,
            { ClockSettings.floatingDialogClick.typeName }) { item ->
            DialogFactory.getListDialogBuilder<FloatingClick>()
                .formatItem { click: FloatingClick -> click.typeName }
                .title(R.string.settingDialogClick)
                .data(
                    listOf(
                        FloatingClick.Hover,
                        FloatingClick.Close,
                        FloatingClick.Home,
                    )
                )
                .selectedItem(ClockSettings.floatingDialogClick)
                .show(item.context) { click, _ ->
                    ClockSettings.floatingDialogClick = click
                    // Refreshing makes the row's summary lambda read the newly saved click type.
                    adapter.refresh()
                }
        }.withEnabled(false),
        SelectableItem(
            R.drawable.ic_setting_dialog_double_click,
            R.string.settingDialogDoubleClick,
            { ClockSettings.floatingDialogDoubleClick.typeName }) { item ->
            DialogFactory.getListDialogBuilder<FloatingClick>()
                .formatItem { click: FloatingClick -> click.typeName }
                .title(R.string.settingDialogDoubleClick)
                .data(FloatingClick.entries)
                .selectedItem(ClockSettings.floatingDialogDoubleClick)
                .show(item.context) { click, _ ->
                    ClockSettings.floatingDialogDoubleClick = click
                    adapter.refresh()
                }
        }.withEnabled(false),
        SwitchItem(
            R.drawable.ic_setting_system_bars,
            R.string.settingDialogSystemBars,
            { ClockSettings.floatingShowSystemBars },
            { item, value ->
                if (value) {
                    // 改为开启
                    ClockSettings.floatingShowSystemBars = true
                } else {
                    // 改为关闭，需要弹出提示
                    DialogFactory.getConfirmDialogBuilder()
                        .title(R.string.settingDialogSystemBars)
                        .content(R.string.settingDialogSystemBarsNotify)
                        .confirmCountDown(3)
                        .confirm(R.string.disabled) {
                            // value is always false here, since only the disabling path reaches
                            // this dialog.
                            ClockSettings.floatingShowSystemBars = value
                            // The switch is set by hand with callListener = false so this listener
                            // is not called again for the same change.
                            item.setCheckedState(
                                value, needAnim = true, callListener = false
                            )
                        }
                        .cancelColor(R.color.orange)
                        .center()
                        .show(item.context)

                    // Returning true on this path goes with the confirm callback setting the
                    // switch itself; if the dialog is cancelled, nothing is saved.
                    return@SwitchItem true
                }
                return@SwitchItem false
            })
            .withEnabled(false)
            .withTitleRes(R.string.settingDialogSystemBarsHelp),

        SwitchItem(R.drawable.ic_setting_vibrates_notify, R.string.settingDialogVibrates,
            { ClockSettings.floatingDialogVibrate },
            { _, value ->
                ClockSettings.floatingDialogVibrate = value
                return@SwitchItem false
            }),

        EmptySettingItem(),

        SwitchItem(
            R.drawable.ic_setting_timed_jump,
            R.string.settingTimedJump,
            { EventListManager.isAutoNavigation() },
            { item, value ->
                if (value) {
                    // 改为开启
                    PermissionDialog.show(
                        supportFragmentManager,
                        arrayOf(
                            PermissionItem.overlayPermission()
                        )
                    ) {
                        item.setCheckedState(
                            value, needAnim = true, callListener = false
                        )
                        EventListManager.setAutoNavigation(value)
                        onListChange()
                    }
                    return@SwitchItem true
                }

                // Disabling needs no permission, so the setting is saved and the jump-time row is
                // removed at once.
                EventListManager.setAutoNavigation(value)
                onListChange()
                return@SwitchItem false
            })
            .withTitleRes(R.string.settingTimedJumpHelp)
    )

    // 在定时跳转开关下方插入或移除跳转时间设置项
    private fun onListChange() {
        // The value written inside the predicate is replaced by the let, so only the index
        // returned by indexOfFirst is kept.
        var anchorIndex: Int
        settingList.indexOfFirst {
            anchorIndex = it.pageType
            anchorIndex == R.drawable.ic_setting_timed_jump
        }.let { anchorIndex = it }
        // Moves to the slot just below the switch: if the switch is matched at index 16 of
        // settingList, the jump-time row goes to 17. If nothing matches, indexOfFirst gives -1 and
        // the slot becomes 0.
        anchorIndex++

        if (EventListManager.isAutoNavigation()) {
            // The contains check keeps repeated calls from inserting the same row twice.
            if (!adapter.items.contains(extraColumn)) {
                adapter.items.add(anchorIndex, extraColumn)
                // The switch row above is also redrawn along with the insert.
                adapter.notifyItemChanged(anchorIndex - 1)
                adapter.notifyItemInserted(anchorIndex)
            }
        } else {
            // The contains check keeps repeated calls from removing a row that is not there.
            if (adapter.items.contains(extraColumn)) {
                adapter.items.remove(extraColumn)
                adapter.notifyItemChanged(anchorIndex - 1)
                adapter.notifyItemRemoved(anchorIndex)
            }
        }
    }

    /**
     * Created once and reused, so contains and remove in onListChange find the same instance each
     * time.
     */
    private val extraColumn = ContentItem(R.drawable.ic_setting_jump_time,
        R.string.settingJumpTime,
        R.string.settingJumpTimeDialogHint,
        {
            // Shows the stored milliseconds as seconds with up to 3 decimals and trailing zeros
            // trimmed, e.g. 1500 ms gives 1.5 in the R.string.unitS text.
            ResourceTextHelper.getString(
                this@SettingFloatingDialogActivity,
                R.string.unitS,
                NumberFormatExt.format(
                    EventListManager.getAutoNavigationMs() / 1000f,
                    digits = 3,
                    trimZero = true
                )
            )
        }) {
        DialogFactory.getDialogBuilder()
            .title(R.string.settingJumpTimeDialogTitle)
            .hint(R.string.settingJumpTimeDialogHint)
            .content(R.string.settingJumpTimeDialogContent)
            .inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            .inputDefault(NumberFormatExt.format(
                EventListManager.getAutoNavigationMs() / 1000f,
                digits = 3,
                trimZero = true
            ))
            .inputFilter(InputFilters.createCharFilter("1234567890."))
            .inputFilter(InputFilters.createDecimalFilter(2, 3))
            .onInvalid {
                (it?.toFloatOrNull() ?: -1f).let { value ->
                    if (value < 0f || value > 60f) {
                        ToastUtil.showToast(R.string.settingJumpTimeDialogError)
                        return@onInvalid true
                    }
                }
                return@onInvalid false
            }
            .confirm(R.string.confirm) {
                (it?.toFloatOrNull() ?: -1f).let { value ->
                    if (value < 0f || value > 60f) {
                        return@confirm
                    }

                    EventListManager.run {
                        // Seconds are stored as whole milliseconds, e.g. 2.5 gives 2500; any part
                        // below one millisecond is dropped by toLong.
                        setAutoNavigationMs((value * 1000).toLong())
                    }
                    // Refreshing redraws this row so its summary shows the new time.
                    adapter.refresh()
                }
            }
            .cancel(R.string.cancel)
            .show(this@SettingFloatingDialogActivity)
    }
}
