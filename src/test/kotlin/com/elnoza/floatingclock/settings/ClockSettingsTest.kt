package com.elnoza.floatingclock.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.elnoza.cache.engine.DatastoreEngine
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingClick
import com.elnoza.floatingclock.floating.base.FloatingEventNotify
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.base.FloatingWatermark
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.floating.service.FloatDialogService
import com.elnoza.floatingclock.floating.view.FloatingView
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.settings.Screens.app
import com.elnoza.floatingclock.settings.Screens.dialog
import com.elnoza.floatingclock.settings.Screens.idle
import com.elnoza.floatingclock.settings.Screens.next
import com.elnoza.floatingclock.settings.Screens.tap
import com.elnoza.floatingclock.settings.Screens.switchRow
import com.elnoza.floatingclock.settings.Screens.shown
import com.elnoza.floatingclock.settings.Screens.texts
import com.elnoza.floatingclock.settings.Screens.tile
import com.elnoza.floatingclock.settings.Screens.views
import com.elnoza.floatingclock.tile.TileStateHolder
import com.elnoza.floatingclock.views.clock.ClockTimeView
import com.elnoza.floatingclock.views.edittext.ClearEditText
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.floatingclock.floating.base.CountdownBy
import com.elnoza.floatingclock.floating.base.FloatingColorStyle
import com.elnoza.floatingclock.floating.base.FloatingTextSize
import com.elnoza.floatingclock.floating.base.ProgressStyle
import styles.FloatingColorList
import com.elnoza.floatingclock.clockMode.time.NtpSource
import com.elnoza.floatingclock.partGeneral.TimeSourceManager
import replacement.SntpResponder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import settings.ClockSettings
import settings.ContentTypeResolver
import styles.FloatingStyleManager

/** The screens that shape the floating clock: each change reaches the running clock and is stored. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the settings screens' lists sit below their previews
class ClockSettingsTest {
    private var service: ServiceController<FloatDialogService>? = null
    private val ntp = SntpResponder.start()

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        TimeSourceManager.chinaSource.ntpHost = ntp.host // the home calibrates its clock on this machine
        ShadowSettings.setCanDrawOverlays(true)
        ClockSettings.floatingMode = FloatingMode.AlertWindow
        ClockMode.currentMode = ClockModeStatus.ModeTime
        ClockModeStatus.entries.forEach { it.isInList = true; ContentTypeResolver.reset(it) }
        AppConfigHelper.setVersionCtrlLoaded(true) // remote config loaded: no ping pre-check
        FloatingDialogHelper.starting = false
        TileStateHolder.setEnabled(false)
        ClockSettings.watermark = FloatingWatermark()
        ClockSettings.eventNotify = FloatingEventNotify()
        ClockSettings.floatingDialogClick = FloatingClick.Hover
        ClockSettings.colorStyle = FloatingStyleManager.getDefaultColorStyle()
        ClockSettings.font = FloatingStyleManager.getDefaultFont()
    }

    @After
    fun tearDown() {
        service?.destroy()
        ntp.stop()
        TimeSourceManager.chinaSource.ntpHost = NtpSource.ntpClient.servers.first()
    }

    private fun s(id: Int) = app.getString(id)

    /** Home with the floating clock running, started from its button as the user does. */
    private fun homeWithClock(): Activity {
        val home = Launcher.start(Intent(app, MainActivity::class.java)).get().also { idle() }
        tap(home.findViewById<View>(R.id.btnStartFloatingClock))
        val intent = shadowOf(app).nextStartedService
        service = Robolectric.buildService(FloatDialogService::class.java, intent).create().startCommand(0, 0)
        idle()
        return home
    }

    private fun clock(): FloatingView =
        Shadow.extract<ShadowWindowManagerImpl>(service!!.get().getSystemService(WindowManager::class.java)).views
            .filterIsInstance<FloatingView>().single()

    /** The floating-window settings hub, from the Clock tab's gear. */
    private fun hub(home: Activity): Activity {
        tap(home.findViewById<View>(R.id.imgSetting))
        return next()
    }

    private fun stored(key: String) = DatastoreEngine.decodeString(key, "")

    // ---------- the floating-window settings hub ----------

    @Test
    fun hubSetsWhatATapOnTheClockDoesAndTheVibration() {
        val hub = hub(homeWithClock())
        tap(hub, s(R.string.settingDialogClick))
        tap(dialog(), s(R.string.settingDialogClickClose))
        shown(hub.window.decorView, s(R.string.settingDialogClickClose)) // the row shows the choice
        assertEquals("Close", stored("cacheDialogClick"))

        switchRow(hub, s(R.string.settingDialogVibrates))
        assertTrue(DatastoreEngine.decodeBool("cacheDialogStartVibrate", false))

        clock().performClick() // the running clock now closes on a tap
        idle(1000)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    /** Letting the clock cover the system bars is switched on at once, but back off only once a 3-second confirmation unlocks. */
    @Test
    fun systemBarsTurnOffOnlyAfterTheConfirmationUnlocks() {
        ClockSettings.floatingShowSystemBars = true
        val hub = hub(homeWithClock())
        switchRow(hub, s(R.string.settingDialogSystemBars))
        val confirm = dialog().findViewById<TextView>(R.id.txtButton1)
        assertFalse(confirm.isEnabled) // locked for 3 s
        assertTrue(DatastoreEngine.decodeBool("cacheLimitedBySystemBars", false))
        idle(3000)
        tap(confirm)
        assertFalse(DatastoreEngine.decodeBool("cacheLimitedBySystemBars", true))
        switchRow(hub, s(R.string.settingDialogSystemBars))
        assertTrue(DatastoreEngine.decodeBool("cacheLimitedBySystemBars", false))
    }

    // ---------- per-mode settings with a live preview ----------

    @Test
    fun timeModeWatermarkShowsInPreviewAndClockAndResetsToDefault() {
        tap(hub(homeWithClock()), s(R.string.modeTime))
        val page = next()
        tap(page, s(R.string.settingModeWaterMark))
        dialog().findViewById<ClearEditText>(R.id.editText).setText("喝水")
        tap(dialog().findViewById<View>(R.id.txtButton1))
        fun shows(v: View) = Launcher.texts(v).any { it.startsWith("喝水 喝水") }
        assertTrue(shows(page.findViewById(R.id.floatingView)))
        assertTrue(shows(clock()))
        assertTrue(stored("cacheFloatingWatermark").contains("喝水"))

        tap(page.findViewById<View>(R.id.txtDefault))
        tap(dialog(), s(R.string.confirm))
        assertFalse(shows(clock()))
        assertFalse(stored("cacheFloatingWatermark").contains("喝水"))
    }

    // ---------- countdown progress and alerts ----------

    @Test
    fun countdownAlertsAreStoredAndTheProgressPageShowsOnlyTheRowsThatApply() {
        tap(hub(homeWithClock()), s(R.string.modeTime))
        val page = next()
        tap(page, s(R.string.settingModeVibratesNotify))
        tap(dialog(), s(R.string.notifyPerMinute))
        tap(page, s(R.string.settingModeCountdownProgressStyle))
        val progress = next()
        val rows = progress.findViewById<RecyclerView>(R.id.rvList).adapter!!
        tap(progress, s(R.string.settingModeCountdownProgressType))
        tap(dialog(), s(R.string.notifyOff))
        assertEquals(2, rows.itemCount) // no style without progress
        tap(progress, s(R.string.settingModeCountdownProgressType))
        tap(dialog(), s(R.string.notifyPerMinute))
        tap(progress, s(R.string.settingModeCountdownProgressStyle))
        tap(dialog(), ProgressStyle.RulerSingle.typeName)
        assertEquals(4, rows.itemCount) // the ruler adds its timing
        shown(progress.window.decorView, s(R.string.settingModeCountdownProgressTiming))

        val notify = DatastoreEngine.decodeAny<FloatingEventNotify>("cacheFloatingNotify", FloatingEventNotify::class.java)!!
        assertEquals(CountdownBy.Minute to CountdownBy.Minute, notify.progress to notify.vibrates)
        assertEquals("RulerSingle", stored("cacheFloatingProgressStyle"))
    }

    // ---------- window style and mode, colours, font and size, the mode list ----------

    @Test
    fun windowStyleReachesTheClockAndAStyleWithoutPipOffersTheOverlayMode() {
        ClockSettings.floatingMode = FloatingMode.Pip
        val home = Launcher.start(Intent(app, MainActivity::class.java)).get().also { idle() }
        tap(hub(home), s(R.string.settingDialogStyle))
        val styles = next()
        val grid = styles.findViewById<RecyclerView>(R.id.rvList)
        tap(tile(grid, 4)) // 长条: no picture-in-picture form
        assertEquals("standard", ContentTypeResolver.currentStyle().name)
        tap(dialog().findViewById<View>(R.id.llAlert))
        assertEquals("AlertWindow", stored("floatingMode"))

        tap(tile(grid, 4))
        assertTrue(stored("cacheFloatingStyle").contains("\"bar\""))
        tap(home.findViewById<View>(R.id.btnStartFloatingClock))
        service = Robolectric.buildService(FloatDialogService::class.java, shadowOf(app).nextStartedService).create()
        idle()
        assertEquals(FloatingColorList.ALL[4].width, clock().root.layoutParams.width)
        tap(tile(grid, 2)) // 方形, while the clock runs
        assertEquals(FloatingColorList.ALL[2].width, clock().root.layoutParams.width)
    }

    @Test
    fun presetAndPickedColoursReachTheClock() {
        ClockSettings.flashNotify = CountdownBy.Off // no flashing reminder repaints the clock at a minute's end
        tap(hub(homeWithClock()), s(R.string.settingColor))
        val colours = next()
        tap(tile(colours.findViewById(R.id.rvList), 2))
        val preset = FloatingColorList.getPresets()[2]
        assertEquals(preset.backgroundColor, (clock().findViewById<View>(R.id.viewBackground).background as ColorDrawable).color)

        tap(colours.findViewById<View>(R.id.txtColorText))
        dialog().findViewById<EditText>(R.id.editColorSelected).setText("FF0000")
        idle()
        tap(dialog().findViewById<View>(R.id.txtButton1))
        val stored = DatastoreEngine.decodeAny<FloatingColorStyle>("cacheFloatingColorStyle", FloatingColorStyle::class.java)!!
        assertEquals(Color.RED to preset.backgroundColor, stored.textColor to stored.backgroundColor)
    }

    @Test
    fun fontAndSizeReachTheClock() {
        tap(hub(homeWithClock()), s(R.string.settingFont))
        val fonts = next()
        tap(tile(fonts.findViewById(R.id.rvList), 2))
        assertEquals("JetBrains", stored("cacheFloatingTextFontName"))
        val chosen = tile(fonts.findViewById(R.id.rvList), 2)
        assertTrue(Launcher.readable(chosen.findViewById(R.id.txtTimeDummy), chosen))
        tap(fonts.findViewById<View>(R.id.btnMainPlus))
        assertEquals("101%", fonts.findViewById<TextView>(R.id.txtSizeMain).text.toString())
        assertEquals(1.01f, DatastoreEngine.decodeAny<FloatingTextSize>("cacheFloatingTextSize", FloatingTextSize::class.java)!!.scaleMain, 0.001f)
        assertEquals(1.01f, views(clock()).filterIsInstance<ClockTimeView>().single().textScale, 0.001f)
    }

    @Test
    fun modeListLeavesOutSwitchedOffModesButNeverTheLast() {
        tap(hub(homeWithClock()), s(R.string.settingClockMode))
        val modes = next()
        fun switch(mode: ClockModeStatus) = switchRow(modes, s(mode.modeName))
        ClockModeStatus.entries.forEach(::switch)
        assertEquals(listOf(ClockModeStatus.ModeTime), ClockMode.clockModeList) // the time mode can't be left out
        assertEquals("[\"ModeTime\"]", stored("cacheClockModeList"))
        switch(ClockModeStatus.ModeText)
        assertEquals(listOf("ModeTime", "ModeText"), CacheData.cacheClockModeList)
    }
}
