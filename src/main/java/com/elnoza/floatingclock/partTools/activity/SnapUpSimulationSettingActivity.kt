/*
 * Settings screen for the snap-up simulation. A fixed mode row always shows, and refreshList adds
 * either the interval row (Auto and Manual) or the time-list row (Custom) based on the stored
 * simulation type. Picking a mode in the list dialog saves it through SnapUpCacheHelper and
 * rebuilds the list. The interval dialog saves a number of seconds and only redraws the existing
 * rows. Every row text is a lambda that reads SnapUpCacheHelper when bound, so a refresh shows the
 * stored values.
 */
package com.elnoza.floatingclock.partTools.activity

import android.text.InputType
import com.elnoza.base.ext.getResString
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.floatingclock.dialog.InputDialog
import com.elnoza.floatingclock.dialog.ListSelectDialog
import com.elnoza.floatingclock.partGeneral.activity.BaseSettingActivity
import com.elnoza.floatingclock.partTools.helper.SimulationType
import com.elnoza.floatingclock.partTools.helper.SimulationType.Auto
import com.elnoza.floatingclock.partTools.helper.SimulationType.Custom
import com.elnoza.floatingclock.partTools.helper.SimulationType.Manual
import com.elnoza.floatingclock.partTools.helper.SnapUpCacheHelper
import dialog.DialogFactory

import app.items.BaseItem
import app.items.ContentItem
import app.items.SelectableItem
import app.navigation.ActivityNavigator
import toast.ToastUtil

class SnapUpSimulationSettingActivity : BaseSettingActivity() {

    override val titleResId: Int = R.string.toolSimulationSetting

    /**
     * Built lazily on first show, so the entry marked as selected is the type stored at that
     * moment. Choosing an entry saves it and calls refreshList, because which second row is
     * visible depends on the type.
     */
    private val listDialog: ListSelectDialog<SimulationType> by lazy {
        DialogFactory.newListBuilder<SimulationType>()
            .setTitleRes(R.string.toolSimulationSettingModePoint)
            .setItemTextProvider { it.typeName }
            .setItemEnabledPredicate { data, _ -> data == Custom }
            .setItems(SimulationType.entries)
            .setSelected(SnapUpCacheHelper.getSimulationType())
            .attachTo(this) { item, _ ->
                SnapUpCacheHelper.setSimulationType(item)
                refreshList()
            }
    }

    private val inputDialog: InputDialog by lazy {
        DialogFactory.newInputBuilder()
            .setTitleRes(R.string.toolSimulationSettingModeInterval)
            .setInputType(InputType.TYPE_CLASS_NUMBER)
            .setMaxLength(3, false)
            .setHintRes(R.string.toolSimulationSettingModeManualHint)
            // 返回 true 表示输入无效
            .setValidator {
                // Valid input is a whole number from 10 to 600 inclusive. For example, "5" or
                // "601" shows the error toast and is rejected, while "600" passes. Null or
                // non-numeric text also takes the rejecting branch.
                val digit = it?.toIntOrNull()
                if (digit != null && digit in 10..600) {
                    false
                } else {
                    ToastUtil.show(R.string.toolSimulationSettingModeIntervalError)
                    true
                }
            }
            .setConfirmListener { input ->
                input?.let {
                    // toInt relies on the validator having accepted the text. adapter.refresh is
                    // enough here because the type, and so the set of rows, is unchanged.
                    SnapUpCacheHelper.setInterval(it.toInt())
                    adapter.refresh()
                }
            }
            .createInputDialog()
            .attachTo(this)
    }

    /**
     * Holds only the row shared by every mode. refreshList builds a new list from it with the +
     * operator, so repeated refreshes never add the same row twice.
     */
    override val settingList: ArrayList<BaseItem> = arrayListOf(
        // 模拟模式
        SelectableItem(
            R.drawable.ic_snap_up_mode,
            R.string.toolSimulationSettingModeTitle,
            selectedProvider = {
                SnapUpCacheHelper.getSimulationType().typeName
            },
            onChange = {
                listDialog.show()
            }
        ).withTitleRes(R.string.toolSimulationSettingModeHelp)
    )

    // 抢购间隔
    val item1: ContentItem = ContentItem(
        R.drawable.ic_snap_up_time,
        R.string.toolSimulationSettingModeInterval,
        R.string.toolSimulationSettingModeIntervalHint,
        content = {
            when (SnapUpCacheHelper.getSimulationType()) {
                Custom -> ""
                Auto -> getResString(R.string.toolSimulationSettingModeIntervalAuto)
                Manual -> getResString(R.string.unitS, SnapUpCacheHelper.getInterval())
            }
        },
        subtitle = {
            when (SnapUpCacheHelper.getSimulationType()) {
                // In Auto mode the interval cannot be edited, so the row uses the disabled colour
                // and a tap only shows a toast.
                Auto -> R.color.blueDisabled
                else -> R.color.blue
            }
        },
        onChange = {
            if (SnapUpCacheHelper.getSimulationType() == Auto) {
                ToastUtil.show(R.string.toolSimulationSettingModeIntervalToast)
            } else {
                // Prefills the dialog with the stored interval so the user edits the current
                // value.
                inputDialog.setText(SnapUpCacheHelper.getInterval().toString()).show()
            }
        }
    )

    // 设置时间节点
    val item2: SelectableItem = SelectableItem(
        R.drawable.ic_setting_time_source,
        R.string.toolSimulationSettingModeTimeListSetting,
        selectedProvider = {
            getResString(R.string.toolSimulationSettingModeTimeListCount, SnapUpCacheHelper.getSnapUpTimes().size.toString())
        },
        onChange = {
            ActivityNavigator.openSnapUpSimulationSetting(it.context)
        }
    )

    override fun ActivityListBinding.initSetting() {}

    override fun onResume() {
        super.onResume()
        // Refreshing on resume keeps the row texts, such as the stored time count, current after
        // returning from another screen.
        refreshList()
    }

    fun refreshList() {
        val list = when (SnapUpCacheHelper.getSimulationType()) {
            Auto, Manual -> {
                settingList + item1
            }

            Custom -> {
                settingList + item2
            }
        }
        adapter.replaceItems(list)
    }

}
