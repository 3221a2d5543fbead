/*
 * A settings screen made of two toggles backed by EventListManager, followed by an
 * EmptySettingItem. Each SwitchItem gets a lambda that reads the current flag and a lambda that
 * stores the new checked value. All behaviour comes from the list, because the initSetting hook is
 * left empty.
 */
package com.elnoza.floatingclock.partSetting.activity

import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityListBinding
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.activity.BaseSettingActivity
import app.items.BaseItem
import app.items.EmptySettingItem
import app.items.SwitchItem

class SettingEventActivity : BaseSettingActivity() {
    override val titleResId: Int
        get() = R.string.homeSettingEvent
    /**
     * The list is built once, when the activity instance is constructed.
     */
    override val settingList: ArrayList<BaseItem> =
        arrayListOf(
            SwitchItem(
                R.drawable.ic_setting_event_timeline,
                R.string.settingEventTimeLine,
                {
                    // The switch state is read from EventListManager rather than kept in the item.
                    EventListManager.isEventTimeLine()
                },
                { _, checked ->
                    EventListManager.setEventTimeLine(checked)
                    // The flag is written before this lambda returns false, and the second switch
                    // follows the same pattern.
                    false
                }
            ),
            SwitchItem(
                R.drawable.ic_setting_event_delete,
                R.string.settingEventDeleteOutdated,
                {
                    EventListManager.isDeleteOutdated()
                },
                { _, checked ->
                    EventListManager.setDeleteOutdated(checked)
                    false
                }
            ),
            EmptySettingItem()
        )

    /**
     * Left empty because the settingList entries above need no extra binding setup.
     */
    override fun ActivityListBinding.initSetting() {
    }
}
