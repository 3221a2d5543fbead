package com.elnoza.floatingclock.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.timeOffset
import com.elnoza.cache.engine.DatastoreEngine
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.clockMode.time.NTPHelper
import com.elnoza.floatingclock.clockMode.time.NtpSource
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partGeneral.TimeSourceChangeType
import com.elnoza.floatingclock.partGeneral.TimeSourceManager
import com.elnoza.floatingclock.partGeneral.bean.CustomSourceBean
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.settings.Screens.app
import com.elnoza.floatingclock.settings.Screens.dialog
import com.elnoza.floatingclock.settings.Screens.dialogShowing
import com.elnoza.floatingclock.settings.Screens.idle
import com.elnoza.floatingclock.settings.Screens.next
import com.elnoza.floatingclock.settings.Screens.shown
import com.elnoza.floatingclock.settings.Screens.tap
import com.elnoza.floatingclock.settings.Screens.texts
import com.elnoza.floatingclock.settings.Screens.tile
import com.elnoza.floatingclock.views.edittext.ClearEditText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import replacement.ReplacementServer
import replacement.SntpResponder

/** Calibrated time from the time sources the configuration gives, over NTP to a responder on this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the settings screens' lists sit below their previews
class TimeSourceTest {
    private val hour = 3_600_000L
    private var ntp: SntpResponder? = null
    private var server: ReplacementServer? = null

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        ClockMode.currentMode = ClockModeStatus.ModeTime
        CacheData.cacheTimeSource = TimeSourceManager.chinaSource.tag
        CacheData.cacheTimeDiffManual = 0
        CacheData.cacheTimeSourceList.clear()
        CacheData.cacheCustomTimeSource.clear()
    }

    @After
    fun tearDown() {
        ntp?.stop()
        Launcher.stopReplacementServer(server)
        TimeSourceManager.chinaSource.ntpHost = NtpSource.ntpClient.servers.first() // as built
        TimeSourceManager.notifyChange(TimeSourceChangeType.Refresh)
        timeOffset = -1
    }

    /** The time-source configuration, served by the replacement server: both sources answer from [ntp]. */
    private fun serveTimeSources(ntp: SntpResponder) {
        val server = Launcher.useReplacementServer().also { server = it }
        server.config["timeSource"] = """{"items":[{"categoryId":"ntp","categoryName":"授时中心","sources":[
            |{"id":"china","title":"北京时间","ntpHost":"${ntp.host}","timeZone":"GMT+8"},
            |{"id":"lab","title":"实验室","ntpHost":"${ntp.host}"}]}]}""".trimMargin()
        Launcher.waitFor { // asked again until this file, not the first one, has arrived
            AppConfigHelper.refreshTimeSource()
            Thread.sleep(200)
            AppConfigHelper.getTimeSourceOrDefault().items?.isNotEmpty() == true
        }
        TimeSourceManager.notifyChange(TimeSourceChangeType.Refresh) // sources are read afresh
    }

    private fun list(screen: Activity) = screen.findViewById<RecyclerView>(R.id.rvList)

    private fun secondsShown(screen: Activity): Double {
        val text = texts(screen).first { it.startsWith("与系统时间相差") }
        return text.removePrefix("与系统时间相差").toDouble()
    }

    @Test
    fun clockIsCalibratedFromTheNtpAnswerAndSourcesCanBeAddedAndChosen() {
        val ntp = SntpResponder.start(offsetMillis = hour).also { ntp = it }
        serveTimeSources(ntp)
        val home = Launcher.start(Intent(app, MainActivity::class.java)).get()
        Launcher.waitFor { ntp.answered.get() > 0 && timeOffset > 0 } // home asks the current source (北京时间)
        assertEquals((System.currentTimeMillis() + hour).toDouble(), currentTimeMillis().toDouble(), 60_000.0)

        tap(home.findViewById<View>(R.id.clSetting)) // the Clock tab's time-mode setting
        val screen = next()
        Launcher.waitFor { texts(screen).any { it.startsWith("与系统时间相差") } }
        assertEquals(3600.0, secondsShown(screen), 60.0)

        // the last tile opens the library; picking a source there adds it
        tap(tile(list(screen), list(screen).adapter!!.itemCount - 1))
        val library = next()
        tap(library, "实验室")
        assertTrue(library.isFinishing)
        idle()
        tap(screen, "实验室")
        assertEquals("lab", ClockTimeSource.currentSource.tag)
        assertEquals("lab", DatastoreEngine.decodeString("cacheTimeSource", ""))
        Launcher.waitFor { ClockTimeSource.currentSource.getTimeDiff() != null }
        assertEquals(hour.toDouble(), (ClockTimeSource.currentTime - System.currentTimeMillis()).toDouble(), 60_000.0)

        tap(screen.findViewById<View>(R.id.imgPlus)) // manual calibration: +0.1 s
        assertEquals(100L, DatastoreEngine.decodeLong("cacheTimeDiffManual", 0))
        assertTrue(texts(screen).contains("+0.1秒"))
        tap(screen.findViewById<View>(R.id.viewClick)) // typed in: kept to the millisecond
        dialog().findViewById<ClearEditText>(R.id.editText).setText("0.511")
        tap(dialog().findViewById<View>(R.id.txtButton1))
        assertEquals(511L, DatastoreEngine.decodeLong("cacheTimeDiffManual", 0))
    }

    /** Offset = server time minus the middle of the round trip; a silent server gives nothing. */
    @Test
    fun ntpAnswerGivesTheServerTimeAndASilentServerNothing() = runBlocking {
        val ntp = SntpResponder.start(offsetMillis = -hour).also { ntp = it }
        val before = System.currentTimeMillis()
        val status = NTPHelper.fetchNetworkTime(ntp.host)!!
        val after = System.currentTimeMillis()
        assertTrue(status.serverTime in (before - hour - 1)..(after - hour + 1))
        val source = CustomSourceBean("本机", ntp.host, null).apply { setTimeDiff(status) }
        assertEquals(-hour.toDouble(), source.getTimeDiff()!!.toDouble(), 2_000.0)

        ntp.stop() // nothing answers on that port any more
        assertNull(NTPHelper.fetchNetworkTime(ntp.host))
    }

    /** A custom source is added only under a free name and once its server answers. */
    @Test
    fun customSourceIsAddedOnlyUnderAFreeNameOnceItsServerAnswers() {
        val ntp = SntpResponder.start().also { ntp = it }
        serveTimeSources(ntp)
        val home = Launcher.start(Intent(app, MainActivity::class.java)).get()
        tap(home.findViewById<View>(R.id.clSetting))
        val screen = next()
        tap(tile(list(screen), list(screen).adapter!!.itemCount - 1))
        val library = next()
        tap(library.findViewById<View>(R.id.floatingButton))

        fun fill(title: String, url: String) {
            dialog().findViewById<ClearEditText>(R.id.editTitle).setText(title)
            dialog().findViewById<ClearEditText>(R.id.editUrl).setText(url)
            tap(dialog().findViewById<View>(R.id.llAdd))
            Launcher.waitFor { !dialogShowing() || dialog().findViewById<View>(R.id.txtAdd).isShown }
        }
        fill("北京时间", ntp.host) // a name in use
        shown(dialog(), app.getString(R.string.timeSourceDialogNameError))
        fill("我的钟", SntpResponder.start().apply { stop() }.host) // nothing answers there
        shown(dialog(), app.getString(R.string.timeSourceDialogUrlError))
        fill("我的钟", ntp.host)
        assertTrue(library.isFinishing)
        idle()
        val mine = TimeSourceManager.customSources.single()
        assertEquals("我的钟" to ntp.host, mine.name to mine.ntpHost)

        // a custom source is renamed through its long-press list
        val rv = list(screen)
        val row = (0 until rv.adapter!!.itemCount).map { tile(rv, it) }.first { "我的钟" in Launcher.texts(it) }
        row.performLongClick()
        idle()
        tap(dialog(), app.getString(R.string.edit))
        dialog().findViewById<ClearEditText>(R.id.editTitle).setText("我的时钟")
        tap(dialog().findViewById<View>(R.id.llAdd))
        Launcher.waitFor { TimeSourceManager.customSources.single().name == "我的时钟" }
    }
}
