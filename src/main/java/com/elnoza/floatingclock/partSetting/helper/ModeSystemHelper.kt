/*
 * Builds and keeps the settings list for the system clock mode: a center row, four corner rows, a
 * spacer, a watermark text row and, only while watermark text is set, a watermark alpha row. Each
 * row reads its shown value through a lambda from ClockSettings or ContentTypeResolver, and opens
 * a dialog whose listener writes the choice back and refreshes the adapter. The center and corner
 * rows share one list dialog, which each show method refills and preselects before showing it. The
 * list is refreshed on resume, and reset restores the defaults.
 */
package com.elnoza.floatingclock.partSetting.helper

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.elnoza.clock.R
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingContentGravity
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.base.WatermarkAlpha
import com.elnoza.floatingclock.partGeneral.adapter.SettingAdapter
import dialog.DialogFactory
import app.items.ContentItem
import app.items.EmptySettingItem
import app.items.SelectableItem
import settings.ClockSettings
import settings.ContentTypeResolver

class ModeSystemHelper(
    val context: Context,
    private val adapter: SettingAdapter,
) : ModeHelperInterface {

    /**
     * Key passed to every ContentTypeResolver call, so this helper reads and writes only the
     * system mode's content types.
     */
    override val mode: ClockModeStatus = ClockModeStatus.ModeSystem

    /**
     * A single instance is kept so that the membership test, addItem and remove all refer to the
     * same object.
     */
    private val watermarkAlphaItem = SelectableItem(
        R.drawable.ic_setting_watermark_alpha,
        R.string.settingModeWaterMarkAlpha,
        { getWatermarkAlphaLevelName() },
        { showWatermarkAlphaDialog() }
    )

    // The alpha item is only listed while a watermark text is set.
    private fun updateWatermarkItem(animate: Boolean) {
        val inList  = watermarkAlphaItem in adapter.items
        val hasText = !ClockSettings.watermarkText.isNullOrEmpty()
        // The list already matches the setting, for example text "abc" with the alpha row present,
        // so nothing is added or removed.
        if (inList == hasText) return
        if (hasText) {
            if (animate) {
                adapter.addItem(watermarkAlphaItem)
                // Redraws the row just above the last one, which is the watermark row when the
                // alpha row sits after it.
                adapter.notifyItemChanged(adapter.items.lastIndex - 1)
            } else {
                // The non-animated path edits the backing list directly, so a full refresh is
                // needed to show the change.
                adapter.items.add(watermarkAlphaItem)
                adapter.refresh()
            }
        } else {
            if (animate) {
                adapter.remove(watermarkAlphaItem)
                // After the removal, the last index points at the row that was above the alpha
                // row.
                adapter.notifyItemChanged(adapter.items.lastIndex)
            } else {
                adapter.items.remove(watermarkAlphaItem)
                adapter.refresh()
            }
        }
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            // The row lambdas are evaluated again, so values stored while away are shown.
            Lifecycle.Event.ON_RESUME -> adapter.refresh()
            else -> {}
        }
    }

    /**
     * The types and watermark are cleared first, so the alpha row check and the refresh both see
     * the defaults.
     */
    override fun reset() {
        ContentTypeResolver.clearTypes(mode)
        ClockSettings.setWatermark(FloatingWatermark())
        updateWatermarkItem(false)
        adapter.refresh()
    }

    /**
     * The center row offers only system contents.
     */
    private val centerTypes = FloatingContentType.systemContents
    /**
     * Corner rows offer empty, network, system and date contents, in that order.
     */
    private val allTypes = FloatingContentType.emptyContents
        .plus(FloatingContentType.networkContents)
        .plus(FloatingContentType.systemContents)
        .plus(FloatingContentType.dateContents)

    /**
     * Runs after the properties above are set, so the item lambdas and updateWatermarkItem can use
     * them.
     */
    init {
        adapter.replaceItems(
            listOf(
                SelectableItem(
                    R.drawable.ic_setting_pos_center,
                    R.string.center,
                    { getCenterTypeName() },
                    { showCenterDialog() }
                ),
                SelectableItem(
                    R.drawable.ic_setting_pos_left_bottom,
                    R.string.leftBottom,
                    { getTypeName(FloatingContentGravity.BottomLeft) },
                    { showBottomLeftDialog() }
                ),
                SelectableItem(
                    R.drawable.ic_setting_pos_right_bottom,
                    R.string.rightBottom,
                    { getTypeName(FloatingContentGravity.BottomRight) },
                    { showBottomRightDialog() }
                ),
                SelectableItem(
                    R.drawable.ic_setting_pos_left_top,
                    R.string.leftTop,
                    { getTypeName(FloatingContentGravity.TopLeft) },
                    { showTopLeftDialog() }
                ),
                SelectableItem(
                    R.drawable.ic_setting_pos_right_top,
                    R.string.rightTop,
                    { getTypeName(FloatingContentGravity.TopRight) },
                    { showTopRightDialog() }
                ),
                EmptySettingItem(),
                ContentItem(
                    R.drawable.ic_setting_watermark,
                    R.string.settingModeWaterMark,
                    R.string.doNotShow,
                    { getWatermarkText() },
                    onChange = { showWatermarkInputDialog() }
                ),
            ),
        )
        // Appends the alpha row after the watermark row when stored text exists, without
        // animation.
        updateWatermarkItem(false)
    }

    private fun showWatermarkInputDialog() {
        inputDialog.setText(ClockSettings.watermarkText).show()
    }

    private fun getWatermarkText() = ClockSettings.watermarkText

    /**
     * The shared dialog must get its items before selectItem; a corner with no stored type
     * preselects Empty.
     */
    private fun showBottomLeftDialog() {
        this.gravityDialog.setItems(allTypes)
        this.gravityDialog
            .selectItem(
                ContentTypeResolver.getTypeMap(mode)[FloatingContentGravity.BottomLeft] ?: FloatingContentType.Empty,
                false
            )
        // The chosen type is saved for this corner, then the rows are redrawn to show its name.
        this.gravityDialog.showWithListener { type, _ ->
            setType(FloatingContentGravity.BottomLeft, type)
            adapter.refresh()
        }
    }

    private fun showBottomRightDialog() {
        this.gravityDialog.setItems(allTypes)
        this.gravityDialog
            .selectItem(
                ContentTypeResolver.getTypeMap(mode)[FloatingContentGravity.BottomRight] ?: FloatingContentType.Empty,
                false
            )
        this.gravityDialog.showWithListener { type, _ ->
            setType(FloatingContentGravity.BottomRight, type)
            adapter.refresh()
        }
    }

    private fun showTopLeftDialog() {
        this.gravityDialog.setItems(allTypes)
        this.gravityDialog
            .selectItem(
                ContentTypeResolver.getTypeMap(mode)[FloatingContentGravity.TopLeft] ?: FloatingContentType.Empty,
                false
            )
        this.gravityDialog.showWithListener { type, _ ->
            setType(FloatingContentGravity.TopLeft, type)
            adapter.refresh()
        }
    }

    private fun showTopRightDialog() {
        this.gravityDialog.setItems(allTypes)
        this.gravityDialog
            .selectItem(
                ContentTypeResolver.getTypeMap(mode)[FloatingContentGravity.TopRight] ?: FloatingContentType.Empty,
                false
            )
        this.gravityDialog.showWithListener { type, _ ->
            setType(FloatingContentGravity.TopRight, type)
            adapter.refresh()
        }
    }

    /**
     * Built on first use, after construction, so the context and adapter are already available.
     */
    private val inputDialog by lazy {
        DialogFactory.input()
            .title(R.string.settingModeWaterMark)
            .hint(R.string.inputPlease)
            .buildInput(20)
            .onConfirm(R.string.confirm) { text ->
                ClockSettings.setWatermarkText(text)
                // Targets the watermark row. With the alpha row at index 7 of 8 items this gives
                // 6. Without it, indexOf returns -1, -2 is out of range, and 7 items give
                // itemCount - 1 = 6.
                val position = adapter.items.indexOf(watermarkAlphaItem).let {
                    if (it - 1 in 0..<adapter.items.size) it - 1
                    else adapter.itemCount - 1
                }
                adapter.notifyItemChanged(position)
                // Runs after the text is stored, so the alpha row is added or removed to match the
                // new text.
                updateWatermarkItem(true)
            }
            .cancel(R.string.cancel)
            .create(context)
    }

    /**
     * The preselected alpha is read from ClockSettings once, when this lazy dialog is first built.
     */
    private val watermarkAlphaDialog by lazy {
        DialogFactory.listSelect<WatermarkAlpha>()
            .items(WatermarkAlpha.entries)
            .textFormatter { it.levelName }
            .title(R.string.settingModeWaterMarkAlpha)
            .selected(ClockSettings.getWatermarkAlpha())
            .createWithListener(context) { item, _ ->
                ClockSettings.setWatermarkAlpha(item)
                adapter.refresh()
            }
    }

    /**
     * Created with no items; each show method supplies its own item list and selection before
     * showing.
     */
    private val gravityDialog by lazy {
        DialogFactory.listSelect<FloatingContentType>()
            .title(R.string.settingModeGravitySelect)
            .textFormatter { it.typeName }
            .create(context)
    }

    private fun showCenterDialog() {
        this.gravityDialog.setItems(centerTypes)
        this.gravityDialog.selectItem(ContentTypeResolver.getCenterType(mode), false)
        // The picked type is stored as the mode's center type and shown after the refresh.
        this.gravityDialog.showWithListener { type, _ ->
            ContentTypeResolver.setCenterType(mode, type)
            adapter.refresh()
        }
    }

    private fun showWatermarkAlphaDialog() {
        this.watermarkAlphaDialog.show()
    }

    /**
     * Text shown on the center row, read fresh on each bind through its lambda.
     */
    private fun getCenterTypeName() = ContentTypeResolver.getCenterType(mode).typeName

    /**
     * Level name of the stored alpha, shown as the alpha row's value.
     */
    private fun getWatermarkAlphaLevelName() = ClockSettings.getWatermarkAlpha().levelName
}
