package com.elnoza.floatingclock.clockMode

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.NumberPicker
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elnoza.base.ext.timeOffset
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.clockMode.helper.BatteryInfo
import com.elnoza.floatingclock.floating.base.FloatingContentType
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partGeneral.bean.PingBean
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.views.SwitchView
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout
import com.google.android.material.tabs.TabLayout
import com.elnoza.floatingclock.views.edittext.ClearEditText
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTrafficStats
import settings.ContentTypeResolver
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClockModeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var server: HttpServer? = null
    private var home: ActivityController<Activity>? = null

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        timeOffset = 1_700_000_000_000L // calibrated clock, driven by Robolectric's clock
        ClockMode.clockModeList = ClockModeStatus.entries
        ClockMode.currentMode = ClockModeStatus.ModeTime
        ClockModeStatus.entries.forEach(ContentTypeResolver::reset)
        TrafficSpeedMonitor.lastSampleTime = 0
        BatteryInfo.lastReadTime = 0
        BatteryInfo.cachedCurrent = null
        BatteryInfo.recentDecisions.clear()
    }

    @After
    fun tearDown() {
        home?.destroy() // stops its clock ticking
        timeOffset = -1
        server?.stop(0)
    }

    private fun idle(millis: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun home(): Activity {
        home = Launcher.start(Intent(app, MainActivity::class.java))
        idle()
        return home!!.get()
    }

    /** Lets the home clock tick (its timer runs on a worker thread) until [done]. */
    private fun tickUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            Thread.sleep(20)
            idle(100)
        }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.clock() = Launcher.texts(findViewById(R.id.flClock))

    // ---------- the mode and the countdown on the home clock ----------

    @Test
    fun tappingTheHomeClockGoesThroughTheModes() {
        val home = home()
        val names = mutableListOf(home.text(R.id.txtModeContent))
        repeat(5) {
            home.findViewById<View>(R.id.flClock).performClick()
            idle()
            names += home.text(R.id.txtModeContent)
        }
        assertEquals(listOf("时间", "网速", "系统信息", "文字", "翻译", "时间"), names)
    }

    @Test
    fun countdownSwitchStartsAndStopsTheCountUp() {
        ToolCountdown.setCountType(CountdownType.TypeCountup)
        val home = home()
        val switch = home.findViewById<SwitchView>(R.id.switchCountDown)
        switch.performClick()
        idle(5000)
        assertEquals(FloatingContentType.CountUp, ContentTypeResolver.resolve(ClockModeStatus.ModeTime))
        assertTrue(switch.isChecked())
        assertEquals(5000.0, ToolCountdown.getCountupElapsed().toDouble(), 100.0)

        switch.performClick()
        idle()
        assertEquals(FloatingContentType.Time, ContentTypeResolver.resolve(ClockModeStatus.ModeTime))
        assertFalse(switch.isChecked())
    }

    /** Turns a number wheel with a finger, a little at a time, until it shows [label]. */
    private fun NumberPicker.turnTo(label: String) {
        val down = SystemClock.uptimeMillis()
        var y = height / 2f
        val dy = if (displayedValues.indexOf(label) > value) -2f else 2f // finger up: larger numbers
        fun touch(action: Int, i: Int) =
            dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50L, action, width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        var i = 1
        while (displayedValues[value] != label && i < 3000) { y += dy; touch(MotionEvent.ACTION_MOVE, i++) }
        touch(MotionEvent.ACTION_UP, i)
        idle()
    }

    private fun android.app.Dialog.confirm() {
        findViewById<View>(R.id.txtConfirm).performClick()
        idle()
    }

    @Test
    fun countdownPickedInItsDialogCountsDownOnTheHomeClock() {
        ToolCountdown.setCountType(CountdownType.TypeCountdown)
        val home = home()
        home.findViewById<SwitchView>(R.id.switchCountDown).performClick()
        idle()
        val picker = ShadowDialog.getLatestDialog() // BottomCountdownDialog
        picker.findViewById<TabLayout>(R.id.tabSelect).getTabAt(1)!!.view.performClick() // a duration
        idle()
        val wheels = picker.findViewById<TimeWheelLayout>(R.id.timePicker)
        wheels.hourWheelView.turnTo("00")
        wheels.minuteWheelView.turnTo("02")
        wheels.secondWheelView.turnTo("30")
        picker.confirm()
        idle(10_000)
        assertNear(139_000, remaining()) // 2:30 picked, 11 s since
        assertEquals(FloatingContentType.Countdown, ContentTypeResolver.resolve(ClockModeStatus.ModeTime))
    }

    @Test
    fun loopPickedInItsDialogRunsWithThePickedTimeAndRounds() {
        ToolCountdown.setCountType(CountdownType.TypeLoop)
        val home = home()
        home.findViewById<View>(R.id.txtCountDown).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogButton).performClick() // 循环设置
        idle()
        val loop = ShadowDialog.getLatestDialog() // BottomCountLoopDialog
        loop.findViewById<RecyclerView>(R.id.rvList).getChildAt(0).findViewById<View>(R.id.txtTime).performClick()
        idle()
        val time = ShadowDialog.getLatestDialog() // the work period's BottomTimePicker
        time.findViewById<TimeWheelLayout>(R.id.timePicker).minuteWheelView.turnTo("20")
        time.confirm()
        loop.confirm()
        idle(60_000)
        assertEquals(20 * 60_000L, ToolCountdown.getCurrentLoopInfo()?.time)
        assertNear(19 * 60_000L - 1000, ToolCountdown.getLoopRemainingTime())
    }

    // ---------- network mode ----------

    @Test
    fun networkModeShowsUploadAndDownloadSpeed() {
        ShadowTrafficStats.setTotalTxBytes(0)
        ShadowTrafficStats.setTotalRxBytes(0)
        ClockMode.currentMode = ClockModeStatus.ModeNetwork
        val home = home()
        var sent = 0
        tickUntil { // traffic keeps flowing: 20 KB up and 30 MB down a tick
            ShadowTrafficStats.setTotalTxBytes(20 * 1024 * ++sent)
            ShadowTrafficStats.setTotalRxBytes(30 * 1024 * 1024 * sent)
            home.clock().let { (up, down) -> up != "0.00 KB/s" && down.endsWith("MB/s") }
        }
        val (up, down) = home.clock()
        assertTrue(up, up.matches(Regex("\\d+\\.\\d\\dKB/s")))
        assertTrue(down, down.matches(Regex("\\d+\\.\\d\\dMB/s")))
    }

    @Test
    fun speedIsBytesPerSecondInKbOrMb() {
        ShadowTrafficStats.setTotalTxBytes(0)
        ShadowTrafficStats.setTotalRxBytes(0)
        TrafficSpeedMonitor.instance.sampleSpeeds()
        idle(2000)
        ShadowTrafficStats.setTotalTxBytes(3 * 1024)
        ShadowTrafficStats.setTotalRxBytes(3 * 1024 * 1024)
        assertEquals("1.50KB/s" to "1.50MB/s", TrafficSpeedMonitor.instance.sampleSpeeds())
    }

    private fun localServer(status: Int): String {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(status, -1); it.close() }
            start()
        }
        return "http://127.0.0.1:${server!!.address.port}/"
    }

    @Test
    fun networkModeShowsTheDelayToThePingTarget() {
        AppConfigHelper.cacheCustomPingList = mutableListOf(
            PingBean(enabled = true, host = localServer(204), id = "local", isDefault = true, isCustom = true))
        AppConfigHelper.cachePing = "local" // the user's choice: never an outside address
        ContentTypeResolver.update(ClockModeStatus.ModeNetwork, FloatingContentType.NetworkDelay)
        ClockMode.currentMode = ClockModeStatus.ModeNetwork
        val home = home()
        tickUntil { home.clock().single().matches(Regex("\\d+ms")) }
        assertTrue(home.clock().toString(), home.clock().single().matches(Regex("\\d+ms")))
    }

    @Test
    fun pingCountsAnyHttpAnswerAndFailsWhenNothingAnswers() = runBlocking {
        val url = localServer(503)
        assertTrue(ToolNetworkDelay.pingServer(url) >= 0)
        server!!.stop(0)
        assertEquals(-1L, ToolNetworkDelay.pingServer(url))
        assertEquals(-1L, ToolNetworkDelay.pingServer("not a url"))
    }

    // ---------- system mode ----------

    private fun battery(charging: Boolean, microAmps: Int = 0) {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_STATUS,
                if (charging) BatteryManager.BATTERY_STATUS_CHARGING else BatteryManager.BATTERY_STATUS_DISCHARGING)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, 4000))
        shadowOf(BatteryInfo.INSTANCE.batteryManager).apply {
            setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 85)
            setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, microAmps)
        }
    }

    @Test
    fun systemModeShowsBatteryLevelAndChargingPower() {
        battery(charging = true, microAmps = 2_000_000)
        ContentTypeResolver.update(ClockModeStatus.ModeSystem, FloatingContentType.Battery)
        ClockMode.currentMode = ClockModeStatus.ModeSystem
        val home = home()
        tickUntil { home.clock() == listOf("85%", "8.00W") }
        assertEquals(listOf("85%", "8.00W"), home.clock())
    }

    /** Phones report the charging current in µA or in mA: the power is judged by the unit that makes sense. */
    @Test
    fun chargingPowerLearnsWhetherTheCurrentIsInMicroOrMilliAmps() {
        battery(charging = false)
        assertEquals("未充电", SystemInfoFormatter.instance.batteryPower)
        fun powerAt(current: Int): String {
            battery(charging = true, microAmps = current)
            idle(1000) // read at most once a second
            return SystemInfoFormatter.instance.batteryPower
        }
        repeat(5) { assertEquals("8.00W", powerAt(2000)) } // 2000 mA at 4 V
        assertEquals("0.20W", powerAt(50)) // too small for either unit: read in the unit learned (mA)
        BatteryInfo.recentDecisions.clear()
        assertEquals("8.00W", powerAt(2_000_000)) // 2 A in µA
    }

    // ---------- text mode ----------

    @Test
    fun textModeShowsTheTextTheUserEnters() {
        ClockMode.currentMode = ClockModeStatus.ModeText
        CacheData.cacheFloatingText = null
        val home = home()
        assertEquals(listOf("自定义文字"), home.clock())
        home.findViewById<View>(R.id.clOthersSetting).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ClearEditText>(R.id.editText).setText("喝水")
        dialog.findViewById<View>(R.id.txtButton1).performClick()
        idle()
        assertEquals(listOf("喝水"), home.clock())
    }

    // ---------- rules: mode order, countdown / count-up / loop arithmetic ----------

    @Test
    fun switchingFollowsTheListAndSkipsModesLeftOut() {
        ClockModeStatus.ModeNetwork.isInList = false
        ClockModeStatus.ModeSystem.isInList = false
        ClockModeStatus.ModeSystem.isInList = true // put back in its place
        assertEquals(ClockModeStatus.entries - ClockModeStatus.ModeNetwork, ClockMode.clockModeList)
        ClockMode.currentMode = ClockModeStatus.ModeTranslate
        ClockMode.switchMode()
        assertEquals(ClockModeStatus.ModeTime, ClockMode.currentMode) // wraps round
        ClockMode.switchMode()
        assertEquals(ClockModeStatus.ModeSystem, ClockMode.currentMode)
        ClockMode.clockModeList = listOf(ClockModeStatus.ModeText)
        ClockMode.currentMode = ClockModeStatus.ModeNetwork // no longer listed: goes to the first
        ClockMode.switchMode()
        assertEquals(ClockModeStatus.ModeText, ClockMode.currentMode)
    }

    private fun remaining() = ToolCountdown.getCountdownRemaining()

    /** Times are kept to a tenth of a second. */
    private fun assertNear(expected: Long, actual: Long) = assertEquals(expected.toDouble(), actual.toDouble(), 100.0)

    @Test
    fun countdownPausesAndAtTheEndShowsZeroOrTheTime() {
        ToolCountdown.setCountdownGoNext(false)
        ToolCountdown.setCountdownEndType(CountdownEndType.ShowZero)
        ToolCountdown.startCountdown(isDuration = true, time = 60_000)
        idle(10_000)
        assertNear(50_000, remaining())
        ToolCountdown.setPaused2(true)
        idle(30_000)
        assertNear(50_000, remaining())
        ToolCountdown.setPaused2(false)
        idle(60_000)
        assertEquals(0, remaining())
        assertEquals(FloatingContentType.Countdown, ContentTypeResolver.resolve(ClockModeStatus.ModeTime)) // shows zero

        ToolCountdown.setCountdownEndType(CountdownEndType.ShowTime)
        ToolCountdown.startCountdown(isDuration = false, time = ClockTimeSource.currentTime + 20_000)
        assertFalse(ToolCountdown.canPause()) // a target time can't be paused
        idle(5_000)
        assertNear(15_000, remaining())
        idle(20_000)
        assertEquals(0, remaining())
        assertEquals(FloatingContentType.Time, ContentTypeResolver.resolve(ClockModeStatus.ModeTime))
    }

    @Test
    fun countUpFromALaterStartWaitsForItAndPauseHoldsIt() {
        ToolCountdown.startCountup(startTime = ClockTimeSource.currentTime + 5_000)
        idle(3_000)
        assertEquals(0, ToolCountdown.getCountupElapsed())
        idle(5_000)
        assertNear(3_000, ToolCountdown.getCountupElapsed())
        ToolCountdown.setPaused2(true)
        idle(10_000)
        assertNear(3_000, ToolCountdown.getCountupElapsed())
        ToolCountdown.setPaused2(false)
        idle(1_000)
        assertNear(4_000, ToolCountdown.getCountupElapsed())
    }

    @Test
    fun loopAlternatesWorkAndRelaxForItsRoundsThenEnds() {
        val (work, relax) = ToolCountdown.getLoopInfos() // 25 and 5 minutes
        ToolCountdown.startLoop(CountLoopConfig(arrayListOf(work, relax), count = 2))
        val minute = 60_000L
        idle(minute)
        assertEquals(work, ToolCountdown.getCurrentLoopInfo())
        assertNear(24 * minute, ToolCountdown.getLoopRemainingTime())
        idle(25 * minute)
        assertEquals(relax, ToolCountdown.getCurrentLoopInfo())
        assertNear(4 * minute, ToolCountdown.getLoopRemainingTime())
        idle(5 * minute) // second round
        assertEquals(work, ToolCountdown.getCurrentLoopInfo())
        assertNear(24 * minute, ToolCountdown.getLoopRemainingTime())
        idle(30 * minute)
        assertTrue(ToolCountdown.getLoopConfig().isLoopEnd)
        assertEquals(0, ToolCountdown.getLoopRemainingTime())
    }
}
