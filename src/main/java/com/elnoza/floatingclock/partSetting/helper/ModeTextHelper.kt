/*
 * Builds the setting rows for text mode and keeps them in step with ClockSettings. The constructor
 * puts a text row and a watermark row into the adapter, then adds the watermark alpha row only
 * while the watermark text is non-empty. Each row reads its value through a companion getter and
 * opens a dialog that is created on first use. Confirming a dialog writes the value to
 * ClockSettings and then refreshes or notifies the adapter. Companion functions take the helper as
 * a parameter, so the row lambdas pass this to reach its adapter and dialogs.
 */
package com.elnoza.floatingclock.partSetting.helper

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.items.ContentItem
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

internal class ModeTextHelper(
    val context: Context,
    private val adapter: SettingAdapter,
) : ModeHelperInterface {
    override val mode: ClockModeStatus
        get() = ClockModeStatus.ModeText

    /**
     * Kept as a field, not inside the init list, so updateItemVisibility can add or remove this
     * same instance by identity; inside the lambda, this is the helper.
     */
    private val alphaItem = SelectableItem(
        R.drawable.ic_setting_watermark_alpha,
        R.string.settingModeWaterMarkAlpha,
        ::getAlphaName,
        { showAlphaDialog(this, it) },
    )

    init {
        adapter.replaceItems(
            listOf(
                ContentItem(
                    R.drawable.ic_setting_text,
                    R.string.settingModeText,
                    R.string.inputPlease,
                    ::getText,
                    onChange = { showTextDialog(this, it) }
                ),
                ContentItem(
                    R.drawable.ic_setting_watermark,
                    R.string.settingModeWaterMark,
                    R.string.doNotShow,
                    ::getWatermarkText,
                    onChange = { showWatermarkDialog(this, it) }
                ),
            )
        )
        // Without animation, this adds the alpha row when a watermark text is already saved, and
        // otherwise leaves the two rows as they are.
        updateItemVisibility(false)
    }

    override fun reset() {
        // Clears the text and replaces the watermark with a default FloatingWatermark, then
        // re-runs the visibility check, which removes the alpha row if watermarkText now reads
        // null or empty.
        ContentTypeResolver.resetType(mode)
        ClockSettings.text = null
        ClockSettings.watermark = FloatingWatermark()
        adapter.refresh()
        updateItemVisibility(false)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Re-reads every row's getter when the owner resumes, so the shown values match
            // ClockSettings.
            Lifecycle.Event.ON_RESUME -> adapter.refresh()
            else -> Unit
        }
    }

    // 是否显示水印透明度
    private fun updateItemVisibility(needAnim: Boolean) {
        // Returns when the list already fits the rule: alpha row present with non-empty text, or
        // absent with null or empty text. Only the two mismatched states go on to add or remove
        // the row.
        if (adapter.items.contains(alphaItem) != ClockSettings.watermarkText.isNullOrEmpty()) {
            return
        }
        if (!ClockSettings.watermarkText.isNullOrEmpty()) {
            if (needAnim) {
                adapter.addItem(alphaItem)
                // Notifies the second-to-last row, which is the row before the alpha row when the
                // alpha row sits last.
                adapter.notifyItemChanged(adapter.items.lastIndex - 1)
            } else {
                adapter.items.add(alphaItem)
                adapter.refresh()
            }
        } else {
            if (needAnim) {
                adapter.remove(alphaItem)
                // After the removal, the last index is the row that stood before the alpha row.
                adapter.notifyItemChanged(adapter.items.lastIndex)
            } else {
                adapter.items.remove(alphaItem)
                adapter.refresh()
            }
        }
    }


    /**
     * Each dialog is built on first open and then reused; the text and watermark dialogs get the
     * current value set before every show.
     */
    private val textDialog by lazy { createTextDialog(this) }
    private val watermarkDialog by lazy { createWatermarkDialog(this) }
    private val alphaDialog by lazy { createAlphaDialog(this) }

    companion object {
        private fun getText(): String? {
            return ClockSettings.text
        }

        private fun showTextDialog(helper: ModeTextHelper, view: View) {
            helper.textDialog.setText(
                ClockSettings.text
            ).show()
        }

        private fun createTextDialog(helper: ModeTextHelper): InputDialog {
            return DialogFactory.builder()
                .title(R.string.settingModeText).hint(R.string.inputPlease)
                .createInput(20)
                .confirm(R.string.confirm) { saveText(helper, it) }.cancel(R.string.cancel).show(helper.context)
        }

        private fun saveText(helper: ModeTextHelper, text: String?) {
            ClockSettings.text = text
            helper.adapter.refresh()
        }

        private fun getWatermarkText(): String? {
            return ClockSettings.watermarkText
        }

        private fun showWatermarkDialog(helper: ModeTextHelper, view: View) {
            helper.watermarkDialog.setText(
                ClockSettings.watermarkText
            ).show()
        }

        private fun createWatermarkDialog(helper: ModeTextHelper): InputDialog {
            return DialogFactory.builder()
                .title(R.string.settingModeWaterMark).hint(R.string.inputPlease)
                .createInput(20)
                .confirm(R.string.confirm) { saveWatermark(helper, it) }.cancel(R.string.cancel).show(helper.context)
        }

        private fun saveWatermark(helper: ModeTextHelper, text: String?) {
            ClockSettings.watermarkText = text
            // The text is stored first so updateItemVisibility below sees the new value. indexOf
            // gives -1 when the alpha row is absent. Example: alpha at index 2 notifies row 1,
            // while alpha absent gives -2 and alpha at index 0 gives -1, and both fall back to the
            // last row.
            val alphaIndex = helper.adapter.items.indexOf(helper.alphaItem)
            val indexLegal = alphaIndex - 1 in 0..<helper.adapter.items.size
            if (!indexLegal) {
                helper.adapter.notifyItemChanged(helper.adapter.itemCount - 1)
            } else {
                // the watermark item sits right before the alpha item
                helper.adapter.notifyItemChanged(alphaIndex - 1)
            }
            // Animated: adds or removes the alpha row to match the new text.
            helper.updateItemVisibility(true)
        }

        private fun getAlphaName(): String {
            return ClockSettings.watermarkAlpha.levelName
        }

        private fun showAlphaDialog(helper: ModeTextHelper, view: View) {
            helper.alphaDialog.show()
        }

        /**
         * The list's selection is taken from ClockSettings once, when the dialog is first created.
         */
        private fun createAlphaDialog(helper: ModeTextHelper): ListSelectDialog<WatermarkAlpha> {
            return DialogFactory.listBuilder<WatermarkAlpha>()
                .itemText(ModeTextHelper::toAlphaLabel)
                .titleRes(R.string.settingModeWaterMarkAlpha)
                .allowCancel(true)
                .items(WatermarkAlpha.entries)
                .selected(ClockSettings.watermarkAlpha)
                .show(helper.context) { result, i -> saveAlpha(helper, result, i) }
        }

        private fun saveAlpha(helper: ModeTextHelper, result: WatermarkAlpha, i: Int) {
            // The index i is not used; only the chosen level is stored, and the refresh redraws
            // the alpha row's level name.
            ClockSettings.watermarkAlpha = result
            helper.adapter.refresh()
        }

        @Suppress("NOTHING_TO_INLINE")
        private inline fun toAlphaLabel(it: WatermarkAlpha) = it.levelName
    }

    /**
     * Both overrides only delegate to the ModeHelperInterface defaults.
     */
    override fun setType(gravity: FloatingContentGravity, type: FloatingContentType) {
        super.setType(gravity, type)
    }

    override fun getTypeName(gravity: FloatingContentGravity) = super.getTypeName(gravity)
}
