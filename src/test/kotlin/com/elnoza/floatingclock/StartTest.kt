package com.elnoza.floatingclock

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.elnoza.ad.AdCloseStatus
import com.elnoza.clock.R
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.bean.RepeatSetting
import com.elnoza.floatingclock.partGeneral.bean.TimeSetting
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partSplash.activity.AgreementActivity
import com.elnoza.floatingclock.utils.ActivityLauncher
import com.elnoza.floatingclock.utils.CrashRecoveryUtil
import com.elnoza.floatingclock.widget.WidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val mainActivity = "com.elnoza.floatingclock.partHome.activity.MainActivity"

    @Test
    fun firstLaunchAsksForTheTermsAndAcceptingOpensHome() {
        CacheData.agreedToAgreement = false
        val splash = Launcher.start(Launcher.launcherIntent()).get()
        val toTerms = shadowOf(splash).nextStartedActivity
        assertEquals(AgreementActivity::class.java.name, toTerms.component?.className)
        assertTrue(splash.isFinishing)

        val terms = Launcher.start(toTerms).get()
        assertTrue(Launcher.texts(terms.window.decorView).any { "《隐私政策》" in it })
        terms.findViewById<TextView>(R.id.txtAgree).performClick()
        assertTrue(CacheData.agreedToAgreement)
        assertEquals(mainActivity, shadowOf(terms).nextStartedActivity.component?.className)
    }

    @Test
    fun refusingTheTermsLeavesTheApp() {
        CacheData.agreedToAgreement = false
        val terms = Launcher.start(shadowOf(Launcher.start(Launcher.launcherIntent()).get()).nextStartedActivity).get()
        terms.findViewById<TextView>(R.id.txtExit).performClick()
        assertTrue(terms.isFinishing)
        assertFalse(CacheData.agreedToAgreement)
    }

    @Test
    fun laterLaunchShowsTheSplashAndGoesHome() {
        CacheData.agreedToAgreement = true
        val splash = Launcher.start(Launcher.launcherIntent()).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(mainActivity, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    /** The terms accepted, the floating clock opened often, no pause between ads, and [launches] launches counted. */
    private fun adsPacedAfter(launches: Long) {
        CacheData.agreedToAgreement = true
        CacheData.openCount = launches
        CacheData.floatingDialogOpenCount = 5
        ActivityLauncher.adIntervalMillis = 0
    }

    @Test
    fun aDueSplashAdThatDoesNotFillLetsTheAppGoHome() {
        adsPacedAfter(5)
        val splash = Launcher.start(Launcher.launcherIntent()).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(mainActivity, shadowOf(splash).nextStartedActivity.component?.className)
    }

    /** Interstitials are paced: not due yet → skipped at once; due → requested from the ad SDK (which does not fill). */
    @Test
    fun interstitialIsRequestedOnlyWhenDue() {
        CacheData.agreedToAgreement = true
        val home = Launcher.start(Intent(app(), MainActivity::class.java)).get()
        val results = ArrayList<AdCloseStatus>()
        CacheData.openCount = 1
        ActivityLauncher.showInterstitialAd(home as AppCompatActivity, onStatusChanged = { results += it })
        CacheData.openCount = 5
        CacheData.floatingDialogOpenCount = 5
        ActivityLauncher.adIntervalMillis = 0
        ActivityLauncher.showInterstitialAd(home, onStatusChanged = { results += it })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(AdCloseStatus.Skipped, AdCloseStatus.Failed), results)
    }

    /** Each start of the app counts as a launch; from the second one on, a paced interstitial is due. */
    @Test
    fun aSecondLaunchMakesTheInterstitialDue() {
        adsPacedAfter(1)
        (app() as MyApplication).onCreate() // the app starts again
        val home = Launcher.start(Intent(app(), MainActivity::class.java)).get()
        val results = ArrayList<AdCloseStatus>()
        ActivityLauncher.showInterstitialAd(home as AppCompatActivity, onStatusChanged = { results += it })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(AdCloseStatus.Failed), results) // requested; the stand-in SDK does not fill
    }

    /** Started with the app once the terms are accepted: a placed widget is refreshed when an event is saved. */
    @Test
    fun theStartedAppRefreshesTheWidgetWhenAnEventIsSaved() {
        CacheData.agreedToAgreement = false
        CacheData.cacheEventList = mutableListOf()
        val terms = Launcher.start(shadowOf(Launcher.start(Launcher.launcherIntent()).get()).nextStartedActivity).get()
        terms.findViewById<TextView>(R.id.txtAgree).performClick()
        EventListManager.saveEvent(EventBean("发布会", TimeSetting(System.currentTimeMillis() + 3_600_000), RepeatSetting(), 0))
        shadowOf(Looper.getMainLooper()).idle()
        val refresh = shadowOf(app() as android.app.Application).broadcastIntents.last()
        assertEquals("refresh" to WidgetProvider::class.java.name, refresh.action to refresh.component?.className)
        CacheData.cacheEventList = mutableListOf()
    }

    @Test
    fun afterTwoCrashesInARowTheSplashOffersToClearData() {
        CacheData.agreedToAgreement = true
        CrashRecoveryUtil.recordCrash()
        CrashRecoveryUtil.recordCrash()
        val splash = Launcher.start(Launcher.launcherIntent()).get()
        val offer = ShadowDialog.getLatestDialog()
        assertEquals("应用异常", Launcher.texts(offer.window!!.decorView).first())
        val keep = offer.findViewById<TextView>(android.R.id.button2) ?: offer.window!!.decorView.findViewWithText("暂不清除")
        keep.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mainActivity, shadowOf(splash).nextStartedActivity.component?.className)
        assertFalse(CrashRecoveryUtil.shouldPromptClearData())
    }
}

private fun app(): Context = ApplicationProvider.getApplicationContext()

private fun android.view.View.findViewWithText(text: String): TextView =
    ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }.first() as TextView
