/*
 * Builds the setting rows for translate mode from one fixed list of nine items and pushes them to
 * the adapter. refreshItems copies that list and drops the language-name switch while the result
 * style is ResultOnly. Every save of the style or a language rebuilds the adapter contents this
 * way. Values live in ToolTranslate: each row reads through a companion getter and writes back
 * through a dialog callback or a switch handler. A style dialog and a single language dialog are
 * built eagerly after the init block, and the two language rows reset the shared dialog's title,
 * items, selection and listener before each show.
 */
package com.elnoza.floatingclock.partSetting.helper

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.items.BaseItem
import app.items.NotifyItem
import app.items.SelectableItem
import app.items.SwitchItem
import app.items.TextItem
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.toArrayList
import com.elnoza.clock.R
import com.elnoza.floatingclock.clockMode.ToolTranslate
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.clockMode.base.TranslateResultStyle
import com.elnoza.floatingclock.dialog.BottomTranslateTutorialDialog
import com.elnoza.floatingclock.floating.base.FloatingContentGravity
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.partGeneral.adapter.SettingAdapter
import com.elnoza.floatingclock.views.SwitchView
import com.elnoza.translate.TranslateLanguage
import dialog.DialogFactory
internal class ModeTranslateHelper(
    val context: AppCompatActivity,
    private val adapter: SettingAdapter,
) : ModeHelperInterface {

    override val mode: ClockModeStatus
        get() = ClockModeStatus.ModeTranslate

    /**
     * Held as a field so refreshItems can remove this exact instance from the copy.
     */
    private val languageNameItem = SwitchItem(
        R.drawable.ic_setting_translate,
        R.string.settingModeTranslateShowLanguageName,
        ::isShowLanguageName,
        ::onLanguageNameToggled,
    )

    /**
     * Master order of the rows; the list itself is never changed, because refreshItems works on a
     * copy. The paste switch is created disabled through withEnabled(false).
     */
    private val items: List<BaseItem> = listOf(
        SelectableItem(
            R.drawable.ic_setting_translate_mode,
            R.string.settingModeTranslateShowStyle,
            ::getStyleName,
            { showStyleDialog(this, it) },
        ),
        SelectableItem(
            R.drawable.ic_setting_translate_from,
            R.string.settingModeTranslateLanguageOriginal,
            ::getOriginalLanguageName,
            { showOriginalPicker(this, it) },
        ),
        SelectableItem(
            R.drawable.ic_setting_translate_to,
            R.string.settingModeTranslateLanguageResult,
            ::getResultLanguageName,
            { showResultPicker(this, it) },
        ),
        NotifyItem(
            R.drawable.ic_setting_translate_manage,
            R.string.settingModeTranslateLanguage,
            ::openTranslateSettings,
        ),
        SwitchItem(
            R.drawable.ic_setting_translate_copy,
            R.string.settingModeTranslateCopyResult,
            ::isCopyEnabled,
            ::onCopyToggled,
        ),
        languageNameItem,
        SwitchItem(
            R.drawable.ic_setting_translate_paste,
            R.string.settingModeTranslateShowPaste,
            ::isPasteEnabled,
            ::onPasteToggled,
        ).withEnabled(false),
        NotifyItem(
            R.drawable.ic_setting_translate_fullscreen,
            R.string.settingModeTranslateFullScreen,
            ::onFullScreenClick,
        ),
        TextItem(
            R.string.translateTutorialMessage,
            R.dimen.textSize12,
            { showTutorial(this, it) }
        ),
    )

    /**
     * Kotlin runs initializers in declaration order, so this runs before styleDialog and
     * languageDialog exist; refreshItems must not touch them.
     */
    init {
        refreshItems()
    }

    private fun refreshItems() {
        // Example: under ResultOnly the copy drops languageNameItem and the adapter gets 8 rows
        // instead of 9.
        with(items.toArrayList()) {
            if (ToolTranslate.translateResultStyle == TranslateResultStyle.ResultOnly) {
                remove(languageNameItem)
            }
            adapter.replaceItems(this)
        }
    }

    override fun reset() {
        // Restores defaults with both languages on auto. The rebuild brings the language-name
        // switch back, since the style is now OriginalAndResult.
        ToolTranslate.translateResultStyle = TranslateResultStyle.OriginalAndResult
        ToolTranslate.copyTranslateResultAuto = false
        ToolTranslate.showFloatingPaste = true
        ToolTranslate.showTranslateLanguage = true
        ToolTranslate.translateFrom = TranslateLanguage.auto
        ToolTranslate.translateTo = TranslateLanguage.auto
        refreshItems()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Rebuilds on resume so the rows reflect the current ToolTranslate values.
            Lifecycle.Event.ON_RESUME -> refreshItems()
            else -> Unit
        }
    }

    /**
     * The initial selection is read once at construction; showStyleDialog re-marks the current
     * style before each show.
     */
    private val styleDialog = DialogFactory.listBuilder<TranslateResultStyle>()
        .itemText(ModeTranslateHelper::getStyleLabel)
        .titleRes(R.string.settingModeTranslateShowStyle)
        .allowCancel(true)
        .items(TranslateResultStyle.entries)
        .selected(ToolTranslate.translateResultStyle)
        .build(context) { result, i -> saveStyle(this, result, i) }

    /**
     * Shared by both language rows, which set its title, items and selection for each show. Its
     * extra button opens the same translate settings screen as the manage row.
     */
    private val languageDialog = DialogFactory.listBuilder<TranslateLanguage>()
        .allowCancel(true)
        .itemText(ModeTranslateHelper::getLanguageLabel)
        .button(R.string.settingModeTranslateMoreLanguage, R.drawable.ic_mode_more, true, ModeTranslateHelper::openLanguageManage)
        .build(context)

    companion object {
        private fun getStyleName(): String = ToolTranslate.translateResultStyle.typeName

        private fun showStyleDialog(helper: ModeTranslateHelper, view: View) {
            // Re-marks the current style, which reset or an earlier save may have changed since
            // the dialog was built.
            helper.styleDialog.selectItem(ToolTranslate.translateResultStyle, false)
            helper.styleDialog.show()
        }

        private fun saveStyle(helper: ModeTranslateHelper, result: TranslateResultStyle, i: Int) {
            ToolTranslate.translateResultStyle = result
            // Rebuilds rather than refreshes, because the style decides whether languageNameItem
            // is in the list.
            helper.refreshItems()
        }

        private fun getStyleLabel(it: TranslateResultStyle): CharSequence {
            return it.typeName
        }

        private fun getOriginalLanguageName(): String {
            return ToolTranslate.translateFrom.displayName
        }

        private fun showOriginalPicker(helper: ModeTranslateHelper, view: View) {
            helper.languageDialog.setTitleRes(R.string.settingModeTranslateLanguageOriginal)
            // The language list is read from ToolTranslate again on every show, so the dialog
            // never keeps a list captured at build time.
            helper.languageDialog.setItems(ToolTranslate.translateLanguages)
            helper.languageDialog.selectItem(ToolTranslate.translateFrom, false)
            // The listener is set for each show, so a choice made from this row writes
            // translateFrom and not translateTo.
            helper.languageDialog.showWithListener { result, i -> saveOriginalLanguage(helper, result, i) }
        }

        private fun saveOriginalLanguage(
            helper: ModeTranslateHelper,
            result: TranslateLanguage,
            i: Int,
        ) {
            ToolTranslate.translateFrom = result
            // The index i is ignored; the rebuild redraws the row with the new language's display
            // name.
            helper.refreshItems()
        }

        private fun getResultLanguageName(): String {
            return ToolTranslate.translateTo.displayName
        }

        private fun showResultPicker(helper: ModeTranslateHelper, view: View) {
            helper.languageDialog.setTitleRes(R.string.settingModeTranslateLanguageResult)
            helper.languageDialog.setItems(ToolTranslate.translateLanguages)
            helper.languageDialog.selectItem(ToolTranslate.translateTo, false)
            // Same shared dialog as the original picker, but with the result title, the current
            // target selected and a listener that writes translateTo.
            helper.languageDialog.showWithListener { result, i -> saveResultLanguage(helper, result, i) }
        }

        private fun saveResultLanguage(
            helper: ModeTranslateHelper,
            result: TranslateLanguage,
            i: Int,
        ) {
            ToolTranslate.translateTo = result
            helper.refreshItems()
        }

        private fun openTranslateSettings(view: View) {
            ActivityNavigator.openTranslateSettings(view.context)
        }

        // Button action of the language dialog; it goes to the same screen as
        // openTranslateSettings.
        private fun openLanguageManage(view: View) {
            ActivityNavigator.openTranslateSettings(view.context)
        }

        private fun isCopyEnabled(): Boolean {
            return ToolTranslate.copyTranslateResultAuto
        }

        // Each switch handler stores the new state directly in ToolTranslate and returns false to
        // the SwitchView caller, without rebuilding the list.
        private fun onCopyToggled(v: SwitchView, z: Boolean): Boolean {
            ToolTranslate.copyTranslateResultAuto = z
            return false
        }

        private fun isPasteEnabled(): Boolean {
            return ToolTranslate.showFloatingPaste
        }

        private fun onPasteToggled(v: SwitchView, z: Boolean): Boolean {
            ToolTranslate.showFloatingPaste = z
            return false
        }

        private fun onFullScreenClick(view: View) {
            ActivityNavigator.startTranslate(view.context)
        }

        private fun isShowLanguageName(): Boolean {
            return ToolTranslate.showTranslateLanguage
        }

        private fun onLanguageNameToggled(v: SwitchView, z: Boolean): Boolean {
            ToolTranslate.showTranslateLanguage = z
            return false
        }

        private fun showTutorial(helper: ModeTranslateHelper, view: View) {
            // Uses the activity given to the constructor rather than the clicked view's context.
            BottomTranslateTutorialDialog.show(helper.context)
        }

        @Suppress("NOTHING_TO_INLINE")
        private inline fun getLanguageLabel(it: TranslateLanguage) = it.displayName
    }

    /**
     * Both overrides only delegate to the ModeHelperInterface defaults.
     */
    override fun setType(gravity: FloatingContentGravity, type: FloatingContentType) {
        super.setType(gravity, type)
    }

    override fun getTypeName(gravity: FloatingContentGravity) = super.getTypeName(gravity)
}
