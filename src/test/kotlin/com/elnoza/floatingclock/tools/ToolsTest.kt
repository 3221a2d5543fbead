package com.elnoza.floatingclock.tools

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.floating.service.FloatDialogService
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partTools.helper.SimulationType
import com.elnoza.floatingclock.partTools.helper.SnapUpCacheHelper
import com.elnoza.floatingclock.partTools.helper.SpeedTestHelper
import com.elnoza.floatingclock.partVip.activity.VipCenterActivity
import com.elnoza.floatingclock.tile.TileStateHolder
import com.elnoza.floatingclock.widget.WidgetProvider
import com.elnoza.floatingclock.widget.WidgetType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import replacement.ReplacementServer
import settings.ClockSettings
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private var server: ReplacementServer? = null

    @After
    fun tearDown() {
        Launcher.stopReplacementServer(server)
    }

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        CacheData.isAppNameShort = false
        SnapUpCacheHelper.setSimulationType(SimulationType.Auto)
        SnapUpCacheHelper.setInterval(60)
        SnapUpCacheHelper.trimHistory().clear()
        AppConfigHelper.setVersionCtrlLoaded(true) // remote config loaded: no ping pre-check
        FloatingDialogHelper.starting = false
        TileStateHolder.setEnabled(false)
        ClockSettings.floatingMode = FloatingMode.AlertWindow
    }

    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun all(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the shown text as a user would: the click lands on the row or button that holds it. */
    private fun tap(root: View, text: String) {
        var v: View? = all(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ?: error("no \"$text\" in ${Launcher.texts(root)}")
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    /** Home's Tools tab, then the tool with that title; returns the screen it opens. */
    private fun openTool(title: String, settleMs: Long = 1000): Activity {
        val home = Launcher.start(Intent(app, MainActivity::class.java).putExtra("tab", 3)).get().also { idle() }
        tap(home.window.decorView, title)
        return next(home, settleMs)
    }

    private fun next(from: Activity, settleMs: Long = 1000): Activity =
        Launcher.start(shadowOf(from).nextStartedActivity).get().also { idle(settleMs) }

    private fun rows(screen: Activity, id: Int = R.id.rvList): List<View> =
        screen.findViewById<RecyclerView>(id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    @Test
    @Config(qualifiers = "h2400dp") // every style's row on the screen
    fun widgetStyleChosenInToolsRedrawsThePlacedWidget() {
        CacheData.instance.cacheWidgetType = WidgetType.Preset6
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(WidgetProvider::class.java, R.layout.layout_widget_empty)
        assertNull(widgets.getViewFor(id).findViewById<View>(R.id.flImgTop1))

        val screen = openTool("桌面小组件")
        assertEquals(WidgetType.entries.map { it.displayName }, rows(screen).map { it.findViewById<TextView>(R.id.txtTitle).text.toString() })
        tap(screen.window.decorView, WidgetType.Preset8.displayName)
        assertEquals(WidgetType.Preset8, CacheData.instance.cacheWidgetType)
        // the placed widget now has the style-8 layout
        assertNotNull(widgets.getViewFor(id).findViewById<View>(R.id.flImgTop1))
    }

    /** Runs [block], which ends the app the way it restarts itself; returns the exit status. */
    private fun exitStatus(block: () -> Unit): Int? {
        class Exit(val status: Int) : SecurityException()
        val previous = System.getSecurityManager()
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) = Unit
            override fun checkExit(status: Int) = throw Exit(status)
        })
        return try {
            block(); null
        } catch (e: Exit) {
            e.status
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(previous)
        }
    }

    private fun launcherAlias() = Launcher.launcherIntent().component!!.className

    @Test
    fun changeIconSwitchesTheLauncherAliasAndKeepsVipIconsLocked() {
        val screen = openTool("更换图标")
        // an unpaid user taps a member icon: the VIP centre opens, the icon stays
        rows(screen, R.id.rvList2)[0].performClick()
        idle()
        assertEquals(VipCenterActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertEquals("com.elnoza.clock.icon1", launcherAlias())

        rows(screen, R.id.rvList1)[1].performClick()
        idle()
        val status = exitStatus { tap(ShadowDialog.getLatestDialog().window!!.decorView, "确定") }
        assertEquals(0, status) // the app ends so the launcher restarts it with the new icon
        assertEquals("com.elnoza.clock.icon2", launcherAlias())
    }

    @Test
    fun defaultIconKeepsTheShortNameAlias() {
        CacheData.isAppNameShort = true
        val screen = openTool("更换图标")
        rows(screen, R.id.rvList1)[0].performClick()
        idle()
        exitStatus { tap(ShadowDialog.getLatestDialog().window!!.decorView, "确定") }
        assertEquals("com.elnoza.clock.icon1Short", launcherAlias())
    }

    /** The countdown text "距离开始：HH:MM:SS.t" in milliseconds. */
    private fun countdownMs(screen: Activity): Long {
        val (h, m, s) = screen.findViewById<TextView>(R.id.txtCountdown)!!.text.toString().substringAfter("：").split(":")
        return (h.toLong() * 3600 + m.toLong() * 60) * 1000 + (s.toDouble() * 1000).toLong()
    }

    private fun snapUp(sim: Activity) = sim.findViewById<View>(R.id.txtSnapUp)!!.performClick().also { idle(0) }

    // The app reads the wall clock (System.currentTimeMillis): instrumenting its classes puts that
    // clock under the test's looper clock, so waiting for the start takes no real time.
    @Test
    @Config(instrumentedPackages = ["com.elnoza"])
    fun snapUpSimulationRecordsTheReactionTimeAndStartsTheFloatingClock() {
        val sim = openTool("抢购模拟", settleMs = 0) // the countdown as the screen opens
        idle(countdownMs(sim)) // wait for the start, then tap
        snapUp(sim)
        val record = SnapUpCacheHelper.trimHistory().single()
        assertTrue("diff ${record.diff}", record.diff!! in -100L..0L)
        assertTrue(Launcher.texts(rows(sim).single()).containsAll(listOf("1", "刚刚好")))

        ShadowSettings.setCanDrawOverlays(true)
        tap(sim.window.decorView, "开启悬浮窗")
        assertEquals(FloatDialogService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test
    @Config(instrumentedPackages = ["com.elnoza"])
    fun snapUpRatesEarlyAndLateTapsAndSumsThemUp() {
        val sim = openTool("抢购模拟", settleMs = 0)
        snapUp(sim) // long before the start
        idle(countdownMs(sim) + 1000) // a second after the next start
        snapUp(sim)
        val (early, late) = SnapUpCacheHelper.trimHistory().map { it.diff!! }
        assertTrue("diffs $early $late", early <= -5_000 && late in 501L..1500L)
        val list = sim.findViewById<RecyclerView>(R.id.rvList)!!
        val texts = (0..1).map { list.scrollToPosition(it); idle(100); Launcher.texts(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        assertTrue("$texts", "太快了" in texts[0] && "太慢了" in texts[1])
        fun seconds(ms: Double) = "+" + BigDecimal((ms / 1000).toString()).setScale(3, RoundingMode.UP) + "秒"
        assertEquals(listOf(seconds(late.toDouble()), seconds(-early.toDouble()), seconds((late - early) / 2.0)),
            listOf(R.id.txtFastest, R.id.txtSlowest, R.id.txtAverage).map { sim.findViewById<TextView>(it)!!.text.toString() })
    }

    @Test
    fun simulationSettingsChangeModeAndCheckTheInterval() {
        val settings = next(openTool("抢购模拟").also { it.findViewById<View>(R.id.imgRight).performClick(); idle() })
        tap(settings.window.decorView, "模拟方式")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "手动")
        assertEquals(SimulationType.Manual, SnapUpCacheHelper.getSimulationType())

        tap(settings.window.decorView, "间隔时间")
        val input = ShadowDialog.getLatestDialog()
        val edit = all(input.window!!.decorView).filterIsInstance<EditText>().single()
        edit.setText("5")
        tap(input.window!!.decorView, "确定")
        assertEquals("请输入有效的间隔", ShadowToast.getTextOfLatestToast())
        edit.setText("30")
        tap(input.window!!.decorView, "确定")
        assertEquals(30, SnapUpCacheHelper.getInterval())

        // custom times are for members: an unpaid user is sent to the VIP centre
        tap(settings.window.decorView, "模拟方式")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "自定义时间")
        assertEquals(VipCenterActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        assertEquals(SimulationType.Manual, SnapUpCacheHelper.getSimulationType())
    }

    @Test
    fun customSnapUpTimesAreAddedAndSaved() {
        SnapUpCacheHelper.setSimulationType(SimulationType.Custom) // chosen earlier by a member
        SnapUpCacheHelper.setSnapUpTimes(listOf(0L))
        val settings = next(openTool("抢购模拟").also { it.findViewById<View>(R.id.imgRight).performClick(); idle() })
        tap(settings.window.decorView, "时间列表")
        val times = next(settings)
        times.findViewById<View>(R.id.floatingButton).performClick()
        idle()
        tap(times.window.decorView, "保存")
        assertEquals(listOf(0L, 3_600_000L), SnapUpCacheHelper.getSnapUpTimes()) // the next full hour
        assertTrue(times.isFinishing)
    }

    @Test
    fun speedTestMeasuresAgainstTheServerAndKeepsItInHistory() {
        val server = Launcher.useReplacementServer().also { server = it }
        SpeedTestHelper.clearSpeedTestCache()
        val screen = openTool("网络测速")
        tap(screen.window.decorView, "开始测速")
        // Robolectric's network is mobile data: the app asks before using it
        val ask = ShadowDialog.getLatestDialog()
        assertTrue("当前使用移动数据，测速将消耗流量，是否继续？" in Launcher.texts(ask.window!!.decorView))
        tap(ask.window!!.decorView, app.getString(R.string.start))
        // the transfers run on real threads and are timed with the looper clock: keep it moving
        val end = System.nanoTime() + 60_000_000_000L
        while (SpeedTestHelper.getSpeedTestResults().isEmpty() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); Thread.sleep(1)
        }
        val result = SpeedTestHelper.getSpeedTestResults().single()
        // (a ping to this machine may take 0 ms, which the app does not count, so the delay is not checked)
        assertTrue("${result.download} ${result.upload}", result.download > 0 && result.upload > 0 && result.isMobileData)
        assertTrue(server.uploadedBytes.get() > 0)
        val shownResult = ShadowDialog.getLatestDialog().window!!.decorView
        val download = shownResult.findViewById<TextView>(R.id.txtDownload)!!.text.toString()
        assertFalse("测速失败" in Launcher.texts(shownResult))

        screen.findViewById<View>(R.id.imgRight)!!.performClick()
        idle()
        val history = next(screen)
        assertTrue(download in Launcher.texts(rows(history).single()))
    }

    @Test
    fun moutaiListShowsTheServersMoutaiCategory() {
        server = Launcher.useReplacementServer()
        val screen = openTool("抢购助手")
        Launcher.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); "飞天茅台申购" in Launcher.texts(screen.window.decorView) }
    }
}
