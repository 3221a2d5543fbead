package com.elnoza.floatingclock.translate

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.ToolTranslate
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.clockMode.base.TranslateStatus
import com.elnoza.floatingclock.dialog.DialogListAdapter
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.floating.service.FloatDialogService
import com.elnoza.floatingclock.floating.view.FloatingView
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partGeneral.bean.UrlInfo
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partSetting.activity.SettingModeActivity
import com.elnoza.floatingclock.partSplash.activity.LinkActivity
import com.elnoza.floatingclock.partTranslate.activity.ShareTranslateActivity
import com.elnoza.floatingclock.partTranslate.activity.TranslateActivity
import com.elnoza.floatingclock.partTranslate.activity.TranslateLanguageActivity
import com.elnoza.floatingclock.tile.TileStateHolder
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.UserBean
import com.elnoza.floatingclock.user.bean.UserEntitlement
import com.elnoza.floatingclock.user.bean.UserProfile
import com.elnoza.floatingclock.views.background.BgConstraintLayout
import com.elnoza.translate.TranslateLanguage
import com.elnoza.translate.Translator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import replacement.ReplacementServer
import settings.ClockSettings
import settings.ContentTypeResolver
import java.time.Duration

/** Translation: the full screen, language models, the floating translate mode, share / paste. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // settings and language lists show their rows
class TranslateTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: ReplacementServer
    private val screens = mutableListOf<ActivityController<Activity>>()
    private var service: ServiceController<FloatDialogService>? = null

    private val english = "Good morning, thank you for the coffee and the cake."
    private val french = "bonjour, merci pour le café et le gâteau."

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        server = Launcher.useReplacementServer() // serves the French model at links.translate
        Launcher.waitFor { UrlInfo.resolveUrl(AppConfigHelper.getAppConfig()?.links?.translate).startsWith(server.url) }
        Translator.initialized = false // the SDK is set up again for this test's app
        ToolTranslate.translateFrom = TranslateLanguage.auto
        ToolTranslate.translateTo = TranslateLanguage.fromCode("fr")!!
        ToolTranslate.copyTranslateResultAuto = false
        ToolTranslate.showFloatingPaste = true
        ClockMode.clockModeList = ClockModeStatus.entries
        ClockMode.currentMode = ClockModeStatus.ModeTranslate
        ClockModeStatus.entries.forEach(ContentTypeResolver::reset)
        ClockSettings.floatingMode = FloatingMode.AlertWindow
        FloatingDialogHelper.starting = false
        TileStateHolder.setEnabled(false)
        UserData.onUserLogin(UserBean(UserProfile(entitlement = UserEntitlement(lifetime = true)))) // language packs are for members
    }

    @After
    fun tearDown() {
        screens.forEach { it.destroy() }
        service?.destroy()
        storedPacks().forEach(Translator::deleteModel) // the SDK keeps its first app's store: empty it
        Launcher.waitFor { storedPacks().isEmpty() }
        UserData.logout(false)
        Launcher.stopReplacementServer(server)
    }

    private fun idle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun start(intent: Intent): Activity = Launcher.start(intent).also { screens += it }.get().also { idle() }

    /** Starts the screen the app last asked Android for. */
    private inline fun <reified T : Activity> next(): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return start(intent) as T
    }

    private fun home(): Activity = start(Intent(app, MainActivity::class.java))

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun textView(root: View, text: String): TextView =
        views(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }

    /** Taps the shown text, or the row that holds it. */
    private fun tap(root: View, text: String) {
        var v: View = textView(root, text)
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun clipboard() = app.getSystemService(ClipboardManager::class.java)!!

    private fun copy(text: String) = clipboard().setPrimaryClip(ClipData.newPlainText("", text))

    private fun waitForText(view: TextView, text: String) = Launcher.waitFor(15) { view.text.toString() == text }

    /** The downloaded language packs on the device, besides the built-in Chinese one (the SDK answers on the main thread). */
    private fun storedPacks(): List<String> {
        val packs = CoroutineScope(Dispatchers.IO).async { Translator.getLocalLanguages() }
        Launcher.waitFor { packs.isCompleted }
        return packs.getCompleted() - "zh"
    }

    /** A language pack, downloaded as the language screen does. */
    private fun download(code: String) {
        Translator.downloadModel(code)
        Launcher.waitFor(15) { storedPacks().contains(code) }
    }

    private fun languageRow(list: RecyclerView, name: String): View = list.getChildAt((0 until list.childCount).first {
        views(list.getChildAt(it)).any { v -> v is TextView && v.text.toString() == name }
    })

    // ---------- the full-screen translator ----------

    @Test
    fun fullScreenTranslatesTypedAndCopiedTextAndCopiesTheResult() {
        download("fr")
        home().findViewById<View>(R.id.txtTranslateFullscreen).performClick()
        val screen = next<TranslateActivity>()
        val input = screen.findViewById<EditText>(R.id.editFrom)
        val result = screen.findViewById<TextView>(R.id.txtTo)
        input.requestFocus()
        input.setText(english)
        screen.findViewById<View>(R.id.floatingButton).performClick()
        waitForText(result, french)
        screen.findViewById<View>(R.id.llCopy).performClick()
        assertEquals(french, clipboard().primaryClip!!.getItemAt(0).text.toString())

        input.clearFocus() // back to watching the clipboard
        copy("See you tomorrow, my friend.")
        idle()
        waitForText(result, "à demain, mon ami.")
        assertEquals("See you tomorrow, my friend.", input.text.toString())

        ToolTranslate.translateTo = TranslateLanguage.english // changed in the mode settings meanwhile
        idle()
        assertEquals("Ⓐ" to "英", screen.findViewById<TextView>(R.id.txtTranslateFrom).text.toString() to
            screen.findViewById<TextView>(R.id.txtTranslateTo).text.toString())
    }

    // ---------- offline language packs ----------

    @Test
    fun languageScreenDownloadsAndDeletesAPack() {
        val home = home()
        home.findViewById<View>(R.id.clSetting).performClick() // translate mode's settings
        val settings = next<SettingModeActivity>()
        tap(settings.window.decorView, "翻译语言")
        val screen = next<TranslateLanguageActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.rvList)
        languageRow(list, "法语").findViewById<View>(R.id.imgStatus).performClick()
        tap(dialog(), "仍然下载") // Robolectric's phone is on mobile data
        Launcher.waitFor(15) { Launcher.texts(list).take(6) == listOf("已下载", "简体中文", "中文", "法语", "Français", "可下载") }
        assertEquals(listOf("fr"), storedPacks())

        languageRow(list, "法语").findViewById<View>(R.id.imgStatus).performClick()
        tap(dialog(), "删除")
        Launcher.waitFor(15) { Launcher.texts(list).take(4) == listOf("已下载", "简体中文", "中文", "可下载") }
        assertEquals(emptyList<String>(), storedPacks())
    }

    // ---------- translate mode in the floating window, its paste button and tutorial ----------

    @Test
    fun floatingWindowPasteButtonTranslatesTheClipboard() {
        download("fr")
        ShadowSettings.setCanDrawOverlays(true)
        val home = home()
        home.findViewById<View>(R.id.clSetting).performClick()
        val settings = next<SettingModeActivity>()
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing }) // no list pops up on its own
        tap(settings.window.decorView, "查看翻译模式使用教程")
        assertTrue(textView(dialog(), "下载语言包").isShown) // the tutorial starts at its first step

        home.findViewById<View>(R.id.btnStartFloatingClock).performClick()
        idle()
        val intent = shadowOf(app).nextStartedService
        service = Robolectric.buildService(FloatDialogService::class.java, intent).create().startCommand(0, 0)
        idle()
        val floating = Shadow.extract<ShadowWindowManagerImpl>(service!!.get().getSystemService(WindowManager::class.java))
            .views.filterIsInstance<FloatingView>().single()
        copy(english)
        floating.findViewById<View>(R.id.flPaste).performClick()
        val paste = next<ShareTranslateActivity>()
        Launcher.waitFor(15) { paste.isFinishing && ToolTranslate.status == TranslateStatus.Success }
        idle()
        assertEquals(english, floating.findViewById<TextView>(R.id.txtOriginal).text.toString())
        assertEquals(french, floating.findViewById<TextView>(R.id.txtTranslated).text.toString())

        // the running window follows the mode's display settings
        tap(settings.window.decorView, "显示样式")
        tap(dialog(), "仅译文")
        assertFalse(floating.findViewById<View>(R.id.txtOriginal).isShown)
        assertTrue(floating.findViewById<View>(R.id.flPaste).isShown)
        ToolTranslate.showFloatingPaste = false // 显示粘贴按钮 off
        idle()
        assertFalse(floating.findViewById<View>(R.id.flPaste).isShown)
        assertEquals(french, floating.findViewById<TextView>(R.id.txtTranslated).text.toString())
    }

    /** Chinese is built in: no pack to download; the result list offers every language on the device. */
    @Test
    fun chineseTranslatesWithoutADownloadAndEveryPackIsOffered() {
        ToolTranslate.translateTo = TranslateLanguage.english
        start(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "早上好，谢谢你的咖啡。"))
        Launcher.waitFor(15) { ToolTranslate.status == TranslateStatus.Success }
        assertEquals("good morning，thank you 你 的 coffee。", ToolTranslate.translatedText)
        ToolTranslate.translateTo = TranslateLanguage.chinese
        start(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "Good morning, my friend."))
        Launcher.waitFor(15) { ToolTranslate.status == TranslateStatus.Success }
        assertEquals("早上好,我的朋友.", ToolTranslate.translatedText)

        download("fr")
        home().findViewById<View>(R.id.clSetting).performClick()
        tap(next<SettingModeActivity>().window.decorView, "译文语言")
        val offered = views(dialog()).filterIsInstance<RecyclerView>().single().adapter as DialogListAdapter<*>
        assertEquals(listOf("自动检测", "英语", "法语", "中文", "繁体中文"), offered.items.map { (it as TranslateLanguage).displayName })
    }

    // ---------- share or "process text" into translation ----------

    @Test
    fun sharedTextIsTranslatedFromItsDetectedLanguageAndOpensTheFloatingWindow() {
        download("fr")
        ToolTranslate.translateTo = TranslateLanguage.auto // the phone's language: English
        ShadowSettings.setCanDrawOverlays(true)
        start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, french))
        val link = shadowOf(app).nextStartedActivity
        assertEquals(LinkActivity::class.java.name, link.component?.className)
        assertEquals("translate", link.data?.getQueryParameter("mode"))
        Launcher.waitFor(15) { ToolTranslate.status == TranslateStatus.Success }
        assertEquals("good morning, thank you for the coffee and the cake.", ToolTranslate.translatedText)

        ToolTranslate.translateTo = TranslateLanguage.fromCode("fr")!!
        start(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, english))
        Launcher.waitFor(15) { ToolTranslate.status == TranslateStatus.Success }
        assertEquals(french, ToolTranslate.translatedText)
    }

    // ---------- rules: a missing pack asks for its download; a language the app has no pack for ----------

    @Test
    fun missingPackAsksForItsDownloadAndUnknownLanguagesForAnyPack() {
        val screen = start(Intent(app, TranslateActivity::class.java))
        val input = screen.findViewById<EditText>(R.id.editFrom)
        input.requestFocus()
        input.setText(english)
        screen.findViewById<View>(R.id.floatingButton).performClick()
        waitForText(screen.findViewById(R.id.txtTo), "未下载法语语言包")
        assertTrue(textView(dialog(), "需要先下载法语语言包才能翻译").isShown)
        tap(dialog(), "前往")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("fr", intent.getStringExtra(TranslateLanguageActivity.LANGUAGE_CODE))
        val list = start(intent).findViewById<RecyclerView>(R.id.rvList)
        idle(1000)
        assertTrue((languageRow(list, "法语") as BgConstraintLayout).getHelper().strokeWidth > 0) // highlighted

        input.setText("Kaixo, zer moduz zaude gaur? Eskerrik asko etortzeagatik.") // Basque: no pack in the app
        screen.findViewById<View>(R.id.floatingButton).performClick()
        waitForText(screen.findViewById(R.id.txtTo), "未下载语言包")
        tap(dialog(), "前往")
        assertEquals(null, shadowOf(app).nextStartedActivity.getStringExtra(TranslateLanguageActivity.LANGUAGE_CODE))
    }
}
