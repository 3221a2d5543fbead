package com.elnoza.floatingclock.floating

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elnoza.base.ext.timeOffset
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.broadcast.PipReceiver
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.ToolCountdown
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.pip.PipActivity
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partTranslate.activity.ShareTranslateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import settings.ClockSettings
import settings.ContentTypeResolver
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PipTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var pip: ActivityController<Activity>? = null

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        timeOffset = 1_700_000_000_000L // calibrated clock, driven by Robolectric's clock
        ClockSettings.floatingMode = FloatingMode.Pip
        AppConfigHelper.setVersionCtrlLoaded(true) // remote config loaded: no ping pre-check
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        ClockMode.clockModeList = ClockModeStatus.entries
        ClockMode.currentMode = ClockModeStatus.ModeTime
        ClockModeStatus.entries.forEach(ContentTypeResolver::reset)
    }

    @After
    fun tearDown() {
        pip?.destroy() // the app keeps a static list of running screens
        timeOffset = -1
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Starts PiP as the app does and lets the system put it in picture-in-picture. */
    private fun pip(): Activity {
        pip = Launcher.start(Intent(app, PipActivity::class.java))
        val pip = pip!!.get()
        idle()
        assertTrue(pip.isInPictureInPictureMode)
        pip.onPictureInPictureModeChanged(true, pip.resources.configuration)
        idle()
        return pip
    }

    /** The PiP window's button for an action, as the system holds it; null when it shows no such button. */
    private fun button(action: String): PendingIntent? = PendingIntent.getBroadcast(
        app, -1, Intent(app, PipReceiver::class.java).setAction("com.elnoza.floatingclock.pip.$action"),
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
    )

    private fun tap(action: String) {
        button(action)!!.send()
        idle()
    }

    @Test
    fun clockButtonOpensPictureInPictureAndLeavingItGoesHome() {
        val home = Launcher.start(Intent(app, MainActivity::class.java)).get().also { idle() }
        home.findViewById<View>(R.id.btnStartFloatingClock).performClick()
        idle()
        val toPip = shadowOf(home).nextStartedActivity
        assertEquals(PipActivity::class.java.name, toPip.component?.className)
        assertTrue(toPip.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val pip = pip()
        assertTrue(pip.findViewById<View>(R.id.floatingView).isShown)
        assertNotNull(button("SWITCH_MODE"))
        assertNull(button("COUNTDOWN_PAUSE")) // nothing is counting

        pip.onPictureInPictureModeChanged(false, pip.resources.configuration) // the user expands it
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(pip).nextStartedActivity.component?.className)
        assertTrue(pip.isFinishing)
    }

    @Test
    fun pauseAndPlayButtonsHoldTheCountdown() {
        ToolCountdown.startCountdown(isDuration = true, time = 60_000)
        pip()
        tap("COUNTDOWN_PAUSE")
        assertTrue(ToolCountdown.isPaused2())
        val left = ToolCountdown.getCountdownRemaining()
        idle(20)
        assertEquals(left, ToolCountdown.getCountdownRemaining())
        tap("COUNTDOWN_PLAY") // the paused window offers play instead
        assertFalse(ToolCountdown.isPaused2())
        idle(9)
        assertEquals((left - 10_000).toDouble(), ToolCountdown.getCountdownRemaining().toDouble(), 100.0)
    }

    @Test
    fun resetButtonRestartsTheCountUp() {
        ToolCountdown.startCountup()
        pip()
        idle(30)
        assertTrue(ToolCountdown.getCountupElapsed() > 30_000)
        tap("COUNTDOWN_RESET")
        assertTrue(ToolCountdown.getCountupElapsed() <= 1_000)
    }

    @Test
    fun switchButtonShowsTheNextModeAndTranslateModeOffersPaste() {
        val pip = pip()
        tap("SWITCH_MODE")
        assertEquals(ClockModeStatus.ModeNetwork, ClockMode.currentMode)
        assertEquals(listOf("0.00 KB/s", "0.00 KB/s"), Launcher.texts(pip.findViewById(R.id.floatingView)))

        ClockMode.currentMode = ClockModeStatus.ModeTranslate
        idle()
        tap("PASTE_TEXT")
        assertEquals(ShareTranslateActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
