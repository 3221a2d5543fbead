/*
 * Builds and drives the settings list for the time clock mode. The init block fills the adapter
 * with rows. Each row reads its current value from ClockSettings, ContentTypeResolver or
 * ClockTimeSource through a companion getter, and a click handler either opens a dialog or
 * navigates to another screen. Dialogs are built lazily on first click. Their selection listeners
 * write the choice back to ClockSettings and refresh the adapter so the rows re-read their values.
 * When a countdown notification is switched away from Off, the optional notifyCallback is told
 * which kind was enabled. The watermark alpha row is added or removed to follow whether a
 * watermark text is set.
 */
package com.elnoza.floatingclock.partSetting.helper

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.dialog.InputDialog
import com.elnoza.floatingclock.dialog.ListSelectDialog
import com.elnoza.floatingclock.floating.base.CountdownBy
import com.elnoza.floatingclock.floating.base.CountdownNotificationType
import com.elnoza.floatingclock.floating.base.FloatingContentGravity
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.floating.base.FloatingEventNotify
import com.elnoza.floatingclock.floating.base.FloatingVibrateType
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.base.ProgressStyle
import com.elnoza.floatingclock.floating.base.WatermarkAlpha
import com.elnoza.floatingclock.floating.style.ClockTimeFormat
import com.elnoza.floatingclock.partGeneral.adapter.SettingAdapter
import com.elnoza.floatingclock.views.SwitchView
import app.items.BaseItem
import app.items.ContentItem
import app.items.EmptySettingItem
import app.items.SelectableItem
import app.items.SwitchItem
import app.navigation.ActivityNavigator
import dialog.DialogFactory
import dialog.DialogFactory2
import settings.ClockSettings
import settings.ContentTypeResolver

/**
 * Owns one SettingAdapter whose item list it replaces in init, and it is the only receiver the
 * companion handlers act on. Handlers reach this instance's private dialogs, adapter and context
 * through the explicit clockModeHelper parameter.
 */
class ModeTimeHelper(private val context: Context, private val adapter: SettingAdapter) : ModeHelperInterface {
    override val mode = ClockModeStatus.ModeTime

    /**
     * Stays null until setNotifyCallback is called. Every invoke site uses ?., so with no callback
     * set a selection only updates settings and the list.
     */
    private var notifyCallback: ((CountdownNotificationType) -> Unit)? = null
    /**
     * The flash and countdown notify rows both use this dialog. Each click sets its title and
     * selected item and attaches its own listener before showing, so the last click decides which
     * setting a selection writes.
     */
    private val flashNotifyDialog by lazy { createFlashNotifyDialog(this) }
    /**
     * Unlike flashNotifyDialog, this dialog gets its selection listener once at build time, so the
     * click handler only preselects and shows it.
     */
    private val vibrateNotifyDialog by lazy { createVibrateNotifyDialog(this) }
    private val timeFormatDialog by lazy { createTimeFormatDialog(this) }
    private val hourModeDialog by lazy { createHourModeDialog(this) }
    /**
     * All dialogs are created on first access rather than in init. Each one captures this helper
     * and its context for the life of the helper.
     */
    private val watermarkInputDialog by lazy { createWatermarkInputDialog(this) }
    private val alphaDialog by lazy { createAlphaDialog(this) }
    private val positionDialog by lazy { createPositionDialog(this) }
    /**
     * This row is kept as a field and is not part of the list built in init. refreshWatermarkItem
     * and the watermark confirm handler find, add and remove it by this reference, and they only
     * insert it when a watermark text is set.
     */
    private val watermarkItem = SelectableItem(
        R.drawable.ic_setting_watermark_alpha, R.string.settingModeWaterMarkAlpha, ::getAlphaLevelName, { view -> onWatermarkAlphaClick(this, view) }
    )

    /**
     * Forwards to the ModeHelperInterface default. The four position rows use it to label the
     * content type placed at each corner.
     */
    override fun getTypeName(gravity: FloatingContentGravity) = super.getTypeName(gravity)

    /**
     * Lifecycle observer hook. Only ON_RESUME does anything: it refreshes every row so values
     * changed while paused show up, for example those set in the screens opened through
     * ActivityNavigator.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                adapter.refresh()
            }

            else -> {}
        }
    }

    /**
     * Restores this mode's defaults in ClockSettings and the per-mode content types, then
     * refreshes the list. No notifyCallback is fired here, even if a notification setting changes.
     */
    override fun reset() {
        ClockSettings.timeFormat = ClockTimeFormat.HMSs
        ClockSettings.eventNotify = FloatingEventNotify()
        ClockSettings.progressStyle = ProgressStyle.Marker
        ClockSettings.progressSize = 5
        ContentTypeResolver.resetContentTypes(mode)
        ClockSettings.watermark = FloatingWatermark()
        adapter.refresh()
        // Runs after the watermark is replaced, so the alpha row is dropped or kept according to
        // the text the new FloatingWatermark carries. No animation is used because the whole list
        // was just refreshed.
        refreshWatermarkItem(false)
    }

    /**
     * Runs after the property initializers above, so watermarkItem already exists when the list is
     * built. Rows are given as getters and handlers rather than values, so adapter.refresh
     * re-reads current settings without rebuilding items. The order sets positions: the four
     * corner rows come first and the watermark text row is last, which the watermark confirm
     * handler depends on.
     */
    init {
        adapter.replaceItems(
            listOf<BaseItem>(
                SelectableItem(R.drawable.ic_setting_pos_left_bottom,
                               R.string.leftBottom,
                               { getBottomLeftName(this) },
                               { view -> onBottomLeftClick(this, view) }),
                SelectableItem(R.drawable.ic_setting_pos_right_bottom,
                               R.string.rightBottom,
                               { getBottomRightName(this) },
                               { view -> onBottomRightClick(this, view) }),
                SelectableItem(R.drawable.ic_setting_pos_left_top,
                               R.string.leftTop,
                               { getTopLeftName(this) },
                               { view -> onTopLeftClick(this, view) }),
                SelectableItem(R.drawable.ic_setting_pos_right_top,
                               R.string.rightTop,
                               { getTopRightName(this) },
                               { view -> onTopRightClick(this, view) }),
                EmptySettingItem(),
                ContentItem(
                    R.drawable.ic_setting_time_source,
                    R.string.timeSourceTitle,
                    0,
                    ::getTimeSourceName,
                    ::getTimeSourceColor,
                    true,
                    ::onTimeSourceClick
                ).withColor(R.color.blue),
                ContentItem(
                    R.drawable.ic_setting_countdown_progress,
                    R.string.settingModeCountdownProgressStyle,
                    0,
                    ::getCountdownProgressName,
                    ::getCountdownProgressColor,
                    true,
                    ::onCountdownProgressClick
                ).withColor(R.color.blue),
                SelectableItem(R.drawable.ic_setting_time_format, R.string.settingModeTimeFormat, ::getTimeFormatName, { view -> onTimeFormatClick(this, view) }),
                SelectableItem(R.drawable.ic_setting_flash_notify, R.string.settingModeFlashNotify, ::getFlashNotifyName, { view -> onFlashNotifyClick(this, view) }),
                SelectableItem(R.drawable.ic_setting_vibrates_notify, R.string.settingModeVibratesNotify, ::getVibrateNotifyName, { view -> onVibrateNotifyClick(this, view) }),
                SelectableItem(R.drawable.ic_setting_countdown_notify, R.string.settingModeCountdownNotify, ::getCountdownNotifyName, { view -> onCountdownNotifyClick(this, view) }),
                SwitchItem(
                    R.drawable.ic_setting_second_tick, R.string.settingModeSecondTick, ::isSecondTickEnabled, ::onSecondTickChanged
                ),
                ContentItem(
                    R.drawable.ic_setting_watermark,
                    R.string.settingModeWaterMark,
                    R.string.doNotShow,
                    ::getWatermarkText,
                    onChange = { view -> onWatermarkClick(this, view) }
                ),
            )
        )
        // A watermark text saved earlier shows the alpha row straight away. Without animation, the
        // item is appended to the list and the whole adapter is refreshed.
        refreshWatermarkItem(false)
    }

    /**
     * Private handlers, getters and dialog factories shared by all instances. Those needing
     * instance state take the helper as a parameter. The others read only the global settings.
     */
    companion object {
        private fun getVibrateNotifyName(): String = ClockSettings.vibrateNotify.typeName

        private fun onVibrateNotifyClick(clockModeHelper: ModeTimeHelper, view: View) {
            // update = false preselects the stored setting without, judging by the parameter name,
            // treating it as a new choice.
            clockModeHelper.vibrateNotifyDialog.selectItem(ClockSettings.vibrateNotify, update = false)
            clockModeHelper.vibrateNotifyDialog.show()
        }

        private fun getFlashNotifyName(): String = ClockSettings.flashNotify.typeName

        private fun onFlashNotifyClick(clockModeHelper: ModeTimeHelper, view: View) {
            // The title must be set on every click because the countdown notify row reuses this
            // same dialog with a different title.
            clockModeHelper.flashNotifyDialog.setTitleRes(R.string.settingModeFlashNotify)
            clockModeHelper.flashNotifyDialog.selectItem(ClockSettings.flashNotify, update = false)
            clockModeHelper.flashNotifyDialog.showWithListener { type, index -> onFlashNotifySelected(clockModeHelper, type, index) }
        }

        private fun getCountdownNotifyName(): String = ClockSettings.countdownNotify.typeName

        private fun onCountdownNotifyClick(clockModeHelper: ModeTimeHelper, view: View) {
            // Reuses the flash dialog's CountdownBy list. Only the title, preselected value and
            // listener differ, and the listener writes countdownNotify and reports Voice.
            clockModeHelper.flashNotifyDialog.setTitleRes(R.string.settingModeCountdownNotify)
            clockModeHelper.flashNotifyDialog.selectItem(ClockSettings.countdownNotify, update = false)
            clockModeHelper.flashNotifyDialog.showWithListener { type, index -> onCountdownNotifySelected(clockModeHelper, type, index) }
        }

        private fun isSecondTickEnabled(): Boolean = ClockSettings.secondTickEnabled

        /**
         * Only stores the new switch state. It returns false in every case and refreshes nothing.
         */
        private fun onSecondTickChanged(v: SwitchView, z: Boolean): Boolean {
            ClockSettings.secondTickEnabled = z
            return false
        }

        private fun getWatermarkText(): String? = ClockSettings.watermarkText

        private fun onWatermarkClick(clockModeHelper: ModeTimeHelper, view: View) {
            // Prefills the input with the saved text, which may be null, so editing starts from
            // the current watermark.
            clockModeHelper.watermarkInputDialog.setText(ClockSettings.watermarkText).show()
        }

        private fun getBottomLeftName(clockModeHelper: ModeTimeHelper): String = clockModeHelper.getTypeName(FloatingContentGravity.BottomLeft)

        private fun onBottomLeftClick(clockModeHelper: ModeTimeHelper, view: View) {
            // If the mode has no content type mapped for this corner, the dialog preselects
            // FloatingContentType.Empty. The three other corner handlers follow the same pattern
            // for their own gravity.
            clockModeHelper.positionDialog.selectItem(ContentTypeResolver.getContentTypes(clockModeHelper.mode)[FloatingContentGravity.BottomLeft] ?: FloatingContentType.Empty, update = false)
            clockModeHelper.positionDialog.showWithListener { type, index -> onBottomLeftSelected(clockModeHelper, type, index) }
        }

        private fun getBottomRightName(clockModeHelper: ModeTimeHelper): String = clockModeHelper.getTypeName(FloatingContentGravity.BottomRight)

        private fun onBottomRightClick(clockModeHelper: ModeTimeHelper, view: View) {
            clockModeHelper.positionDialog.selectItem(ContentTypeResolver.getContentTypes(clockModeHelper.mode)[FloatingContentGravity.BottomRight] ?: FloatingContentType.Empty, update = false)
            clockModeHelper.positionDialog.showWithListener { type, index -> onBottomRightSelected(clockModeHelper, type, index) }
        }

        private fun getTopLeftName(clockModeHelper: ModeTimeHelper): String = clockModeHelper.getTypeName(FloatingContentGravity.TopLeft)

        private fun onTopLeftClick(clockModeHelper: ModeTimeHelper, view: View) {
            clockModeHelper.positionDialog.selectItem(ContentTypeResolver.getContentTypes(clockModeHelper.mode)[FloatingContentGravity.TopLeft] ?: FloatingContentType.Empty, update = false)
            clockModeHelper.positionDialog.showWithListener { type, index -> onTopLeftSelected(clockModeHelper, type, index) }
        }

        private fun getTopRightName(clockModeHelper: ModeTimeHelper): String = clockModeHelper.getTypeName(FloatingContentGravity.TopRight)

        private fun onTopRightClick(clockModeHelper: ModeTimeHelper, view: View) {
            clockModeHelper.positionDialog.selectItem(ContentTypeResolver.getContentTypes(clockModeHelper.mode)[FloatingContentGravity.TopRight] ?: FloatingContentType.Empty, update = false)
            clockModeHelper.positionDialog.showWithListener { type, index -> onTopRightSelected(clockModeHelper, type, index) }
        }

        /**
         * A single dialog serves all four corners. The handler that opens it supplies the
         * listener, so the corner written is the one clicked last. Items are the concatenated
         * groups in a fixed order, starting with the empty choice.
         */
        private fun createPositionDialog(clockModeHelper: ModeTimeHelper): ListSelectDialog<FloatingContentType> {
            return DialogFactory.listBuilder<FloatingContentType>()
                .labelOf(FloatingContentType::typeName)
                .items(FloatingContentType.emptyContents + FloatingContentType.networkContents + FloatingContentType.systemContents + FloatingContentType.dateContents + FloatingContentType.timeContents)
                .title(R.string.settingModeGravitySelect)
                .build(clockModeHelper.context)
        }

        private fun getAlphaLevelName(): String = ClockSettings.watermarkAlpha.levelName

        private fun onWatermarkAlphaClick(clockModeHelper: ModeTimeHelper, view: View) {
            clockModeHelper.alphaDialog.show()
        }

        /**
         * Uses an empty string when the current source has no name.
         */
        private fun getTimeSourceName(): String = ClockTimeSource.currentSource.name.orEmpty()

        private fun getTimeSourceColor(): Int = R.color.blue

        private fun onTimeSourceClick(view: View) {
            ActivityNavigator.openTimeSourceSettings(view.context)
        }

        /**
         * When countdownBy is Off the row shows Off's name instead of the progress style, even
         * though a style is still stored. For example, style Marker with countdown Off shows Off.
         */
        private fun getCountdownProgressName(): String {
            return if (ClockSettings.countdownBy == CountdownBy.Off) {
                CountdownBy.Off.typeName
            } else {
                ClockSettings.progressStyle.typeName
            }
        }

        private fun getCountdownProgressColor(): Int = R.color.blue

        private fun onCountdownProgressClick(view: View) {
            ActivityNavigator.openTimeProgressSetting(view.context)
        }

        private fun getTimeFormatName(): String = ClockSettings.timeFormat.formatName

        private fun onTimeFormatClick(clockModeHelper: ModeTimeHelper, view: View) {
            clockModeHelper.timeFormatDialog.show()
        }

        /**
         * Has no title and no listener at build time. Both are supplied per click by the flash and
         * countdown notify handlers.
         */
        private fun createFlashNotifyDialog(clockModeHelper: ModeTimeHelper): ListSelectDialog<CountdownBy> {
            return DialogFactory.listBuilder<CountdownBy>()
                .labelOf(CountdownBy::typeName)
                .items(CountdownBy.entries)
                .build(clockModeHelper.context)
        }

        private fun createVibrateNotifyDialog(clockModeHelper: ModeTimeHelper): ListSelectDialog<CountdownBy> {
            // Inner multi-select dialog for the vibrate pattern. It is reachable only through the
            // outer dialog's more button.
            val dialog = DialogFactory.listBuilder<FloatingVibrateType>()
                .labelOf(FloatingVibrateType::typeName)
                .title(R.string.settingModeVibratesNotifyTypeTitle)
                .items(FloatingVibrateType.entries)
                .multiSelect(true)
                .build(clockModeHelper.context)

            // The outer list picks when vibration fires. Its more button's text shows the vibrate
            // type read here at creation; afterwards only the inner dialog's listener below
            // rewrites it.
            return  DialogFactory.listBuilder<CountdownBy>()
                .labelOf(CountdownBy::typeName)
                .title(R.string.settingModeVibratesNotify)
                .items(CountdownBy.entries)
                .moreButton(
                    text = ResourceTextHelper.getString(R.string.settingModeVibratesNotifyType, ClockSettings.vibrateType.typeName),
                    iconRes = R.drawable.ic_mode_more,
                    showIcon = false,
                    onClick = {
                        dialog.selectItem(ClockSettings.vibrateType, update = false)
                        dialog.show()
                    }
                )
                .select(context = clockModeHelper.context) { type: CountdownBy, index: Int ->
                    ClockSettings.vibrateNotify = type
                    // Refreshes the row before notifying, so the list already shows the new value
                    // when the callback runs.
                    clockModeHelper.adapter.refresh()
                    // Switching to Off updates settings silently, and only an active choice
                    // reports Vibrates to the callback.
                    if(type != CountdownBy.Off) {
                        clockModeHelper.notifyCallback?.invoke(CountdownNotificationType.Vibrates)
                    }
                }
                .apply {
                    // Inside apply the receiver is the outer dialog, so setDefaultItemText below
                    // relabels the outer dialog's more button, not the inner dialog.
                    dialog.setSelectListener{ type: FloatingVibrateType, index: Int ->
                        ClockSettings.vibrateType = type
                        // Changes only the button label. The settings rows are not refreshed here.
                        setDefaultItemText(ResourceTextHelper.getString(R.string.settingModeVibratesNotifyType, type.typeName))
                        // Changing the pattern reports Vibrates only while vibration is enabled.
                        // For example, with vibrateNotify at Off, picking a new type stores it
                        // without calling back.
                        if(ClockSettings.vibrateNotify != CountdownBy.Off) {
                            clockModeHelper.notifyCallback?.invoke(CountdownNotificationType.Vibrates)
                        }
                    }
                }
        }

        /**
         * Items are false then true, shown as 24-hour and 12-hour. The stored twelveHour is
         * preselected at build, and the time format's more button preselects it again before each
         * show.
         */
        private fun createHourModeDialog(clockModeHelper: ModeTimeHelper): ListSelectDialog<Boolean> {
            return DialogFactory.listBuilder<Boolean>()
                .items(listOf(false, true))
                .labelOf { item ->
                    if (item) {
                        ResourceTextHelper.getString(R.string.timeMode12Hour)
                    } else {
                        ResourceTextHelper.getString(R.string.timeMode24Hour)
                    }
                }
                .multiSelect(true)
                .selectedValue(ClockSettings.twelveHour)
                .select(context = clockModeHelper.context) { twelveHour: Boolean, index: Int ->
                    ClockSettings.twelveHour = twelveHour
                }
        }

        /**
         * The current format is preselected only when the dialog is first built. The more button
         * opens the hour mode dialog on top of this one.
         */
        private fun createTimeFormatDialog(clockModeHelper: ModeTimeHelper): ListSelectDialog<ClockTimeFormat> {
            return DialogFactory.listBuilder<ClockTimeFormat>()
                .title(R.string.settingModeTimeFormat)
                .labelOf(ClockTimeFormat::formatName)
                .items(ClockTimeFormat.entries)
                .selectedValue(ClockSettings.timeFormat)
                .moreButtonRes(
                    textRes = R.string.timeModeHour,
                    iconRes = R.drawable.ic_mode_more,
                    showIcon = false,
                    onClick = {
                        clockModeHelper.hourModeDialog.selectItem(ClockSettings.twelveHour, update = false)
                        clockModeHelper.hourModeDialog.show()
                    }
                )
                .select(context = clockModeHelper.context) { format: ClockTimeFormat, index: Int ->
                    ClockSettings.timeFormat = format
                    // Refreshes the whole list so the time format row shows the new format name.
                    clockModeHelper.adapter.refresh()
                }
        }

        /**
         * The confirm handler stores the text, which the builder limits to 20 characters. It
         * redraws the watermark text row, then adds or removes the alpha row with animation.
         */
        private fun createWatermarkInputDialog(clockModeHelper: ModeTimeHelper): InputDialog {
            return DialogFactory2.createInputDialog(
                builder = DialogFactory.inputBuilder()
                    .title(R.string.settingModeWaterMark)
                    .hint(R.string.inputPlease),
                maxLength = 20
            )
                .confirm(R.string.confirm) { text: String ->
                    ClockSettings.watermarkText = text

                    // This is -1 when the alpha row is absent. Otherwise it is that row's
                    // position, which sits just after the watermark text row.
                    val index = clockModeHelper.adapter.items.indexOf(clockModeHelper.watermarkItem)
                    // Both branches target the watermark text row. With the 13 rows from init and
                    // no alpha row, index is -1, giving -2 < 0, so the adapter's last position,
                    // 12, is redrawn. With the alpha row at 13, position 12 is redrawn.
                    if (index - 1 > clockModeHelper.adapter.items.size - 1 || index - 1 < 0) clockModeHelper.adapter.notifyItemChanged(clockModeHelper.adapter.itemCount - 1)
                    else {
                        clockModeHelper.adapter.notifyItemChanged(index - 1)
                    }

                    // Runs after the text is saved, so the check sees the new text. Clearing the
                    // text removes the alpha row, and setting a first text appends it.
                    clockModeHelper.refreshWatermarkItem(true)
                }
                .cancel(R.string.cancel)
                .build(context = clockModeHelper.context)
        }

        /**
         * Shows the alpha levels with the stored one preselected at build time. A pick stores it
         * and refreshes every row.
         */
        private fun createAlphaDialog(clockModeHelper: ModeTimeHelper): ListSelectDialog<WatermarkAlpha> {
            return DialogFactory.listBuilder<WatermarkAlpha>()
                .labelOf(WatermarkAlpha::levelName)
                .title(R.string.settingModeWaterMarkAlpha)
                .items(WatermarkAlpha.entries)
                .selectedValue(ClockSettings.watermarkAlpha)
                .select(context = clockModeHelper.context) { alpha, index ->
                    ClockSettings.watermarkAlpha = alpha
                    clockModeHelper.adapter.refresh()
                }
        }

        /**
         * Shared shape of the notify listeners: store the choice, refresh the list, and report to
         * the callback only when the choice is not Off. This one reports Flicker.
         */
        private fun onFlashNotifySelected(clockModeHelper: ModeTimeHelper, type: CountdownBy, index: Int) {
            ClockSettings.flashNotify = type
            clockModeHelper.adapter.refresh()
            if (type != CountdownBy.Off) {
                clockModeHelper.notifyCallback?.invoke(CountdownNotificationType.Flicker)
            }
        }

        /**
         * Writes countdownNotify, not flashNotify, even though it runs from the flash dialog. It
         * reports Voice.
         */
        private fun onCountdownNotifySelected(clockModeHelper: ModeTimeHelper, type: CountdownBy, index: Int) {
            ClockSettings.countdownNotify = type
            clockModeHelper.adapter.refresh()
            if (type != CountdownBy.Off) {
                clockModeHelper.notifyCallback?.invoke(CountdownNotificationType.Voice)
            }
        }

        /**
         * Stores the picked type for this corner through setType. The refresh then lets every
         * corner row re-read its label through getTypeName.
         */
        private fun onBottomLeftSelected(clockModeHelper: ModeTimeHelper, type: FloatingContentType, index: Int) {
            clockModeHelper.setType(FloatingContentGravity.BottomLeft, type)
            clockModeHelper.adapter.refresh()
        }

        private fun onBottomRightSelected(clockModeHelper: ModeTimeHelper, type: FloatingContentType, index: Int) {
            clockModeHelper.setType(FloatingContentGravity.BottomRight, type)
            clockModeHelper.adapter.refresh()
        }

        private fun onTopLeftSelected(clockModeHelper: ModeTimeHelper, type: FloatingContentType, index: Int) {
            clockModeHelper.setType(FloatingContentGravity.TopLeft, type)
            clockModeHelper.adapter.refresh()
        }

        private fun onTopRightSelected(clockModeHelper: ModeTimeHelper, type: FloatingContentType, index: Int) {
            clockModeHelper.setType(FloatingContentGravity.TopRight, type)
            clockModeHelper.adapter.refresh()
        }

    }

    /**
     * Forwards to the ModeHelperInterface default. The four corner selection handlers call it to
     * store their choice.
     */
    override fun setType(gravity: FloatingContentGravity, type: FloatingContentType) = super.setType(gravity, type)

    /**
     * needAnim chooses between item-level adapter calls with a single row redraw, and a direct
     * list edit followed by a full refresh. The confirm handler passes true, while init and reset
     * pass false.
     */
    private fun refreshWatermarkItem(needAnim: Boolean) {
        // Nothing to do unless the alpha item is shown without a watermark text, or missing with one.
        if (adapter.items.contains(watermarkItem) != ClockSettings.watermarkText.isNullOrEmpty()) return
        // An empty or null text means the alpha row must go, because the guard above let through
        // only the case where it is present.
        if (ClockSettings.watermarkText.isNullOrEmpty()) {
            if (needAnim) {
                adapter.remove(watermarkItem)
                // After removal the last index is the watermark text row, so that row is redrawn
                // too.
                adapter.notifyItemChanged(adapter.items.lastIndex)
            } else {
                adapter.items.remove(watermarkItem)
                adapter.refresh()
            }
        } else {
            if (needAnim) {
                adapter.addItem(watermarkItem)
                // After appending, lastIndex - 1 is the row just before the new alpha row, which
                // is the watermark text row.
                adapter.notifyItemChanged(adapter.items.lastIndex - 1)
            } else {
                // Appends at the end, matching the animated branch, so the alpha row always
                // follows the watermark text row.
                adapter.items.add(watermarkItem)
                adapter.refresh()
            }
        }
    }

    /**
     * Pass null to stop notifications. Each call replaces the one callback that all notify
     * listeners share.
     */
    fun setNotifyCallback(notifyCallback: ((type: CountdownNotificationType) -> Unit)?) {
        this.notifyCallback = notifyCallback
    }
}
