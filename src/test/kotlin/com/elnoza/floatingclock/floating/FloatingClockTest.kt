package com.elnoza.floatingclock.floating

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.bean.RepeatSetting
import com.elnoza.floatingclock.partGeneral.bean.TimeSetting
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.floating.service.FloatDialogService
import com.elnoza.floatingclock.floating.style.FloatingTranslation
import com.elnoza.floatingclock.floating.view.FloatingView
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partSplash.activity.LinkActivity
import com.elnoza.floatingclock.tile.AppTileService
import com.elnoza.floatingclock.tile.TileStateHolder
import com.elnoza.floatingclock.views.clock.ClockTimeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import settings.ClockSettings
import settings.ContentTypeResolver
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FloatingClockTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var service: ServiceController<FloatDialogService>? = null

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        ClockSettings.floatingMode = FloatingMode.AlertWindow
        ClockMode.currentMode = ClockModeStatus.ModeTime
        ClockModeStatus.entries.forEach(ContentTypeResolver::reset)
        AppConfigHelper.setVersionCtrlLoaded(true) // remote config loaded: no ping pre-check
        FloatingDialogHelper.starting = false
        TileStateHolder.setEnabled(false) // no floating clock is showing
        ClockSettings.translation = FloatingTranslation(20f, 100f, 1f)
    }

    @After
    fun tearDown() {
        service?.destroy()
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun home(): Activity = Launcher.start(Intent(app, MainActivity::class.java)).get().also { idle() }

    private fun tapClockButton(home: Activity) {
        home.findViewById<View>(R.id.btnStartFloatingClock)!!.performClick()
        idle()
    }

    /** Runs the service the app asked Android to start, as Android would. */
    private fun runStartedService(): FloatDialogService {
        val intent = shadowOf(app).nextStartedService
        assertEquals(FloatDialogService::class.java.name, intent?.component?.className)
        service = Robolectric.buildService(FloatDialogService::class.java, intent).create().startCommand(0, 0)
        idle()
        return service!!.get()
    }

    private fun overlayViews(service: FloatDialogService): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java)).views
            .filterIsInstance<FloatingView>()

    private fun descendants(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun clockButtonShowsTheOverlayClockAndTappingAgainStopsIt() {
        ShadowSettings.setCanDrawOverlays(true)
        val home = home()
        tapClockButton(home)
        val running = runStartedService()
        assertTrue(FloatDialogService.isRunning())
        val clock = overlayViews(running).single()
        assertTrue(clock.isAttachedToWindow)
        assertTrue(descendants(clock).any { it is ClockTimeView && it.isShown }) // the time mode's content

        tapClockButton(home)
        assertTrue(shadowOf(running).isStoppedBySelf)
        service!!.destroy().also { service = null }
        assertFalse(FloatDialogService.isRunning())
        assertTrue(overlayViews(running).isEmpty())
    }

    /** The running window follows the next event's time (it flickers/vibrates before events). */
    @Test
    fun runningWindowFollowsTheNextEventsTime() {
        ShadowSettings.setCanDrawOverlays(true)
        CacheData.cacheEventList = mutableListOf()
        tapClockButton(home())
        runStartedService()
        val at = System.currentTimeMillis() / 1000 * 1000 + 3_600_000
        val event = EventBean("发布会", TimeSetting(at), RepeatSetting(), 0)
        EventListManager.saveEvent(event)
        idle()
        assertEquals(at, ClockSettings.nextEventTime())
        EventListManager.removeEvent(event)
        idle()
        assertNull(ClockSettings.nextEventTime())
    }

    @Test
    fun withoutOverlayPermissionItAsksAndStartsOnceGranted() {
        ShadowSettings.setCanDrawOverlays(false)
        val controller = Launcher.start(Intent(app, MainActivity::class.java))
        idle()
        tapClockButton(controller.get())
        assertNull(shadowOf(app).nextStartedService)
        val ask = (controller.get() as FragmentActivity).supportFragmentManager
            .findFragmentByTag("FloatingPermissionDialog") as DialogFragment // PermissionFloatingDialog
        ask.requireDialog().findViewById<View>(R.id.txtCancel)!!.performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)

        ShadowSettings.setCanDrawOverlays(true) // the user allows it and comes back
        controller.pause().resume()
        idle()
        runStartedService()
        assertTrue(FloatDialogService.isRunning())
    }

    private fun View.touch(action: Int, x: Float, y: Float) =
        dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    private fun View.drag(dx: Float, dy: Float) {
        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_MOVE, 50f + dx / 2, 50f + dy / 2)
        touch(MotionEvent.ACTION_MOVE, 50f + dx, 50f + dy)
        touch(MotionEvent.ACTION_UP, 50f + dx, 50f + dy)
        idle()
    }

    private fun View.tap() {
        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_UP, 50f, 50f)
        idle()
    }

    /** The clock started from home with the overlay allowed: its service and its window. */
    private fun startedClock(): Pair<FloatDialogService, View> {
        ShadowSettings.setCanDrawOverlays(true)
        tapClockButton(home())
        val running = runStartedService()
        return running to overlayViews(running).single()
    }

    @Test
    fun dragMovesTheWindowPastTheEdgeDocksItAndTapShowsTheToolbarThatCloses() {
        val (running, clock) = startedClock()
        val window = clock.layoutParams as WindowManager.LayoutParams
        val width = window.width
        clock.drag(60f, 100f)
        assertEquals(80 to 200, window.x to window.y)
        assertEquals(FloatingTranslation(80f, 200f, 1f), ClockSettings.translation) // kept for next time

        clock.drag(-80f - width * 0.8f, 0f) // over the left edge: docks there as a small tab
        assertEquals(0, window.x)
        assertTrue(window.width < width)
        clock.tap() // back out of the edge
        assertEquals(width, window.width)

        val close = clock.findViewById<View>(R.id.imgClose)!!
        assertFalse(close.isShown)
        clock.tap() // a single tap shows the toolbar (the default)
        assertTrue(close.isShown)
        close.performClick()
        idle()
        assertTrue(shadowOf(running).isStoppedBySelf) // through EventBus.stopEvent
    }

    @Test
    fun toolbarHomeButtonOpensHomeAndStopsTheClock() {
        val (running, clock) = startedClock()
        clock.tap() // a single tap shows the toolbar
        val homeButton = clock.findViewById<View>(R.id.imgHome)!!
        (homeButton.parent.parent as View).clearAnimation() // Android drops a finished fade-in from the view
        while (shadowOf(app).nextStartedActivity != null) Unit
        homeButton.performClick()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(shadowOf(running).isStoppedBySelf)
    }

    @Test
    fun leavingHomeWithTheSecondBackStopsTheFloatingClock() {
        ShadowSettings.setCanDrawOverlays(true)
        val home = home() as FragmentActivity
        tapClockButton(home)
        val running = runStartedService()
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(shadowOf(running).isStoppedBySelf)
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(home.isFinishing)
        assertTrue(shadowOf(running).isStoppedBySelf)
    }

    @Test
    fun tileTogglesTheFloatingClockThroughItsDeepLink() {
        ShadowSettings.setCanDrawOverlays(true)
        val tile = Robolectric.buildService(AppTileService::class.java).create().get()
        tile.onClick()
        val link = shadowOf(app).nextStartedActivity
        assertEquals(LinkActivity::class.java.name, link.component?.className)
        assertEquals("true", link.data?.getQueryParameter("enable"))
        val linkActivity = Launcher.start(link).get()
        idle()
        Launcher.start(shadowOf(app).nextStartedActivity) // LinkActivity hands the link to home
        idle()
        val running = runStartedService()
        assertTrue(linkActivity.isFinishing)

        tile.onClick() // now on: the tile turns it off
        Launcher.start(shadowOf(app).nextStartedActivity.also { assertEquals("false", it.data?.getQueryParameter("enable")) })
        idle()
        assertTrue(shadowOf(running).isStoppedBySelf)
    }

    @Test
    fun tileDoesNothingBeforeTheTermsAreAccepted() {
        CacheData.agreedToAgreement = false
        Robolectric.buildService(AppTileService::class.java).create().get().onClick()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
