/*
 * Builds the network-mode settings list in the shared SettingAdapter at construction. Its rows
 * choose what content the floating clock shows at the center and at each of four corners, followed
 * by a spacer and a watermark-text row. The dialogs are lazy, and positionDialog is shared: each
 * row reloads it with its own type list and current choice before showing it. Every pick is saved
 * through ContentTypeResolver or ClockSettings and then followed by adapter.refresh().
 * updateWatermarkItem keeps the alpha row in the list only while watermark text is non-empty.
 */
package com.elnoza.floatingclock.partSetting.helper

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.items.ContentItem
import app.items.EmptySettingItem
import app.items.SelectableItem
import com.elnoza.clock.R
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.dialog.InputDialog
import com.elnoza.floatingclock.dialog.ListSelectDialog
import com.elnoza.floatingclock.floating.base.FloatingContentGravity
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.base.WatermarkAlpha
import com.elnoza.floatingclock.partGeneral.adapter.SettingAdapter
import dialog.DialogFactory
import settings.ClockSettings
import settings.ContentTypeResolver
class ModeNetworkSpeedHelper(
    val context: Context,
    val adapter: SettingAdapter
) : ModeHelperInterface {
    /**
     * Key passed to ContentTypeResolver for every read, write and reset of this screen's content
     * types.
     */
    override val mode: ClockModeStatus = ClockModeStatus.ModeNetwork

    /**
     * This one instance is what updateWatermarkItem and the text dialog look up in adapter.items.
     * Its label reads the saved alpha level each time, and a tap opens alphaDialog.
     */
    val alphaItem = SelectableItem(
        R.drawable.ic_setting_watermark_alpha,
        R.string.settingModeWaterMarkAlpha,
        { ClockSettings.watermarkAlpha.levelName },
        { alphaDialog.show() }
    )

    /**
     * The center slot offers only network contents.
     */
    val centerItems = com.elnoza.floatingclock.floating.base.FloatingContentType.networkContents
    /**
     * The corners offer empty, network, system and date contents, joined in that order, so the
     * dialog lists them in that order.
     */
    val allTypes = com.elnoza.floatingclock.floating.base.FloatingContentType.emptyContents +
            com.elnoza.floatingclock.floating.base.FloatingContentType.networkContents +
            com.elnoza.floatingclock.floating.base.FloatingContentType.systemContents +
            com.elnoza.floatingclock.floating.base.FloatingContentType.dateContents

    /**
     * Built on first tap. The watermark row's onChange fills it with the saved text before showing
     * it.
     */
    val inputDialog: InputDialog by lazy {
        val input = DialogFactory.inputBuilder()
            .title(R.string.settingModeWaterMark)
            .hint(R.string.inputPlease)
        // Limits input to 20 characters. Confirming blank text still saves it, which hides the
        // watermark.
        input.maxLength(20)
            .confirm(R.string.confirm) { text ->
                // 空白也保存（表示不显示水印）
                ClockSettings.setWatermarkText(text)
                // When the alpha row exists, it sits right after the watermark row, so index - 1
                // is the watermark row. When it is absent, indexOf gives -1, so index - 1 is -2
                // and the check fails. The last row is then refreshed, and that is the watermark
                // row. Example: with seven rows plus alpha at 7, row 6 is refreshed. With seven
                // rows and no alpha, itemCount - 1 = 6.
                val index = adapter.items.indexOf(alphaItem)
                if (index - 1 >= 0 && index - 1 < adapter.items.size){
                    adapter.notifyItemChanged(index - 1)
                } else {
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                }
                // Runs after the save, so it compares the list against the new text and animates
                // adding or removing the alpha row.
                updateWatermarkItem(true)
            }
            .cancel(R.string.cancel)
            .create(context)
    }

    /**
     * Being lazy, the preselected level is read only once, when the dialog is first built.
     */
    val alphaDialog: ListSelectDialog<WatermarkAlpha> by lazy {
        DialogFactory.listBuilder<WatermarkAlpha>()
            .itemText { alpha: WatermarkAlpha -> alpha.levelName }
            .title(R.string.settingModeWaterMarkAlpha)
            .items(WatermarkAlpha.entries)
            .selected(ClockSettings.watermarkAlpha)
            .createWithListener(context) { alpha: WatermarkAlpha, _: Int ->
                ClockSettings.setWatermarkAlpha(alpha)
                // Refresh redraws the alpha row so it shows the new level name.
                adapter.refresh()
            }
    }
    /**
     * Built with no items. Every position row sets the items and the selection itself just before
     * showing it.
     */
    val positionDialog: ListSelectDialog<FloatingContentType> by lazy {
        DialogFactory.listBuilder<FloatingContentType>()
            .itemText { type: FloatingContentType -> type.typeName }
            .title(R.string.settingModeGravitySelect)
            .create(context)
    }

    /**
     * The rows are center, four corners, spacer and watermark text, in that order. The alpha row
     * is added after them, without animation, only if watermark text is already saved.
     */
    init {
        adapter.replaceItems(
            listOf(
                SelectableItem(
                    R.drawable.ic_setting_pos_center,
                    R.string.center,
                    { ContentTypeResolver.defaultType(mode).typeName },
                    {
                        positionDialog.setItems(centerItems)
                        // Preselects the type currently saved as the mode's default.
                        positionDialog.selectItem(ContentTypeResolver.defaultType(mode), false)
                        positionDialog.showWithListener { type, index ->
                            ContentTypeResolver.setType(mode,type)
                            adapter.refresh()
                        }
                    }
                ),
                SelectableItem(
                    R.drawable.ic_setting_pos_left_bottom,
                    R.string.leftBottom,
                    { getTypeName(FloatingContentGravity.BottomLeft)  },
                    {
                        positionDialog.setItems(allTypes)
                        // A corner with no saved entry preselects Empty.
                        positionDialog.selectItem(ContentTypeResolver.typesOf(mode)[FloatingContentGravity.BottomLeft]?: FloatingContentType.Empty,false)
                        positionDialog.showWithListener { type, index ->
                            setType(FloatingContentGravity.BottomLeft,type)
                            adapter.refresh()
                        }
                    }
                ),
                SelectableItem(
                    R.drawable.ic_setting_pos_right_bottom,
                    R.string.rightBottom,
                    { getTypeName(FloatingContentGravity.BottomRight)  },
                    {
                        positionDialog.setItems(allTypes)
                        positionDialog.selectItem(ContentTypeResolver.typesOf(mode)[FloatingContentGravity.BottomRight]?: FloatingContentType.Empty,false)
                        positionDialog.showWithListener { type, index ->
                            setType(FloatingContentGravity.BottomRight,type)
                            adapter.refresh()
                        }
                    }
                ),
                SelectableItem(
                    R.drawable.ic_setting_pos_left_top,
                    R.string.leftTop,
                    { getTypeName(FloatingContentGravity.TopLeft)  },
                    {
                        positionDialog.setItems(allTypes)
                        positionDialog.selectItem(ContentTypeResolver.typesOf(mode)[FloatingContentGravity.TopLeft]?: FloatingContentType.Empty,false)
                        positionDialog.showWithListener { type, index ->
                            setType(FloatingContentGravity.TopLeft,type)
                            adapter.refresh()

                        }
                    }
                ),
                SelectableItem(
                    R.drawable.ic_setting_pos_right_top,
                    R.string.rightTop,
                    { getTypeName(FloatingContentGravity.TopRight)  },
                    {
                        positionDialog.setItems(allTypes)
                        positionDialog.selectItem(ContentTypeResolver.typesOf(mode)[FloatingContentGravity.TopRight]?: FloatingContentType.Empty,false)
                        positionDialog.showWithListener { type, index ->
                            setType(FloatingContentGravity.TopRight,type)
                            adapter.refresh()
                        }
                    }
                ),
                EmptySettingItem(),
                ContentItem(
                    R.drawable.ic_setting_watermark,
                    R.string.settingModeWaterMark,
                    R.string.doNotShow,
                    { ClockSettings.watermarkText },
                    onChange = {
                        // 初始填入已保存的水印文本
                        inputDialog.setText(ClockSettings.watermarkText).show()
                    }
                )
            )
        )

        updateWatermarkItem(false)
    }

    /**
     * Row labels are lambdas that read settings, so refreshing on resume shows values changed
     * elsewhere.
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
     * Clears the saved types and the watermark first, so the refresh and the alpha-row check both
     * see the defaults.
     */
    override fun reset() {
        ContentTypeResolver.reset(mode)
        ClockSettings.setWatermark(FloatingWatermark())
        adapter.refresh()
        // Drops or keeps the alpha row according to the default watermark's text, without
        // animation.
        updateWatermarkItem(false)
    }

    /**
     * 某些规则下需要根据情况显示或隐藏水印透明度按钮
     * 会导致对应的控件从页面中删除或插入，完成删除或添加操作外，还通知适配器刷新样式
     * @param needAnim 是否需要动画，增加或移除按钮时
     */
    fun updateWatermarkItem(needAnim: Boolean) {
        // 没有水印时，去掉水印透明度按钮
        // 从无水印到有水印，添加水印透明度按钮
        if (adapter.items.contains(alphaItem) == ClockSettings.watermarkText.isNullOrEmpty()){
            // The enclosing test passes only when the list disagrees with the text: the alpha row
            // is present while the text is empty, or absent while text is set. In every other case
            // nothing changes, so repeated calls are no-ops.
            if (ClockSettings.watermarkText.isNullOrEmpty()) {
                if (needAnim) {
                    // After removal, the watermark row is last again and is redrawn so its style
                    // matches its new place.
                    adapter.remove(alphaItem)
                    adapter.notifyItemChanged(adapter.items.lastIndex)
                } else {
                    // Without animation, the backing list is edited directly and the whole list is
                    // refreshed in one pass.
                    adapter.items.remove(alphaItem)
                    adapter.refresh()
                }
            } else {
                if (needAnim) {
                    adapter.addItem(alphaItem)
                    // Redraws the second-to-last row after the add, so its style matches the row
                    // now below it.
                    adapter.notifyItemChanged(adapter.items.lastIndex - 1)
                } else {
                    // Appends to the end of the backing list, after the watermark row, which is
                    // where the text dialog's index - 1 lookup expects it.
                    adapter.items.add(alphaItem)
                    adapter.refresh()
                }
            }
        }
    }

}
