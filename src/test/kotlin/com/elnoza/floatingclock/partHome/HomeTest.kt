package com.elnoza.floatingclock.partHome

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.partGeneral.activity.WebActivity
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partHome.fragment.ClockFragment
import com.elnoza.floatingclock.partHome.fragment.EventFragment
import com.elnoza.floatingclock.partHome.fragment.RecommendFragment
import com.elnoza.floatingclock.partHome.fragment.SettingFragment
import com.elnoza.floatingclock.partHome.fragment.ToolFragment
import com.elnoza.floatingclock.partSetting.activity.SettingTimeSourceActivity
import com.elnoza.floatingclock.partSplash.activity.LinkActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.xmlpull.v1.XmlPullParser
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun agreed() {
        CacheData.agreedToAgreement = true
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun home(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        (Launcher.start(intent).get() as MainActivity).also { idle() }

    /** The one home fragment the user sees. */
    private fun shownFragment(home: AppCompatActivity) =
        home.supportFragmentManager.fragments.single { it.isVisible && it.view?.isShown == true }

    private fun tabs(home: Activity): TabLayout = home.findViewById<TabLayout>(R.id.tabBottom)!!

    @Test
    fun homeShowsTheFragmentOfEachTab() {
        val home = home()
        assertEquals(listOf("时钟", "事件", "热门", "工具", "设置"), Launcher.texts(tabs(home)))
        assertTrue(shownFragment(home) is ClockFragment)
        val expected = listOf(ClockFragment::class, EventFragment::class, RecommendFragment::class,
            ToolFragment::class, SettingFragment::class)
        for (index in listOf(1, 2, 3, 4, 0)) {
            tabs(home).getTabAt(index)!!.select()
            idle()
            assertEquals(expected[index], shownFragment(home)::class)
        }
    }

    /** Touches the screen at the centre of [view], as a finger would. */
    private fun touchCentre(screen: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        idle()
    }

    /** The Clock tab's rows and start button are on a 400x800 screen, and a tap at a row's centre reaches it. */
    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun clockTabRowsAreOnTheScreenAndTapsReachThem() {
        val home = home()
        for (id in listOf(R.id.clModeSelect, R.id.clSetting, R.id.btnStartFloatingClock)) {
            val row = home.findViewById<View>(id)
            val at = IntArray(2).also { row.getLocationInWindow(it) }
            assertTrue("$id", row.isShown && row.height > 0 && at[1] + row.height <= home.window.decorView.height)
        }
        touchCentre(home, home.findViewById(R.id.clSetting)) // the time mode's setting row: its time sources
        assertEquals(SettingTimeSourceActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        touchCentre(home, home.findViewById(R.id.clModeSelect))
        assertTrue(Launcher.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("时间"))
    }

    @Test
    fun tabExtrasOpenThatTabAndSubTab() {
        val home = home(Intent(app, MainActivity::class.java).putExtra("tab", 1).putExtra("sub_tab", 2))
        assertEquals(1, tabs(home).selectedTabPosition)
        val events = shownFragment(home) as EventFragment
        assertEquals(2, events.requireView().findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
    }

    @Test
    fun backGoesToClockThenTwiceLeaves() {
        val home = home(Intent(app, MainActivity::class.java).putExtra("tab", 3))
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(0, tabs(home).selectedTabPosition)
        home.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    /** Opens a link as the system does: resolve VIEW to LinkActivity and follow what it starts. */
    private fun openLink(uri: String): Intent {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
            .setPackage(app.packageName)
        val target = app.packageManager.queryIntentActivities(view, 0).single().activityInfo
        assertEquals(LinkActivity::class.java.name, target.name)
        val link = Launcher.start(view.setClassName(target.packageName, target.name)).get()
        assertTrue(link.isFinishing)
        return shadowOf(link).nextStartedActivity
    }

    @Test
    fun deepLinkOpensSettingTabAndAppLinkOpensWebPage() {
        val toHome = openLink("floatingclock://Setting")
        assertTrue(shownFragment(home(toHome)) is SettingFragment)

        val toWeb = openLink("https://applinks.example/floatingclock/openApp/WebPage?url=https%3A%2F%2Fexample.com%2Fa%3Fb%3D1&title=Hi")
        assertEquals(WebActivity::class.java.name, toWeb.component?.className)
        assertEquals("https://example.com/a?b=1", toWeb.getStringExtra(WebActivity.WEB_INTENT_URL))
        assertEquals("Hi", Launcher.texts(Launcher.start(toWeb).get().window.decorView).first())
    }

    @Test
    fun launcherShortcutOpensTheFloatingClockLink() {
        // the launcher reads the shortcuts from the meta-data of the app's launcher entry
        val entry = Launcher.launcherIntent().component!!
        val meta = app.packageManager.getActivityInfo(entry, PackageManager.GET_META_DATA).metaData
        val parser = app.resources.getXml(meta.getInt("android.app.shortcuts"))
        val ns = "http://schemas.android.com/apk/res/android"
        var shortcut: Intent? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "intent") {
                shortcut = Intent(parser.getAttributeValue(ns, "action"), Uri.parse(parser.getAttributeValue(ns, "data")))
                    .setClassName(parser.getAttributeValue(ns, "targetPackage"), parser.getAttributeValue(ns, "targetClass"))
            }
        }
        assertEquals(LinkActivity::class.java.name, app.packageManager.resolveActivity(shortcut!!, 0)!!.activityInfo.name)
        val link = Launcher.start(shortcut).get()
        val toHome = shadowOf(link).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toHome.component?.className)
        assertEquals("FloatingClock", toHome.data?.pathSegments?.single())
        // Home acts on the link: starting the floating clock first checks the network (none here)
        home(toHome)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val check = ShadowDialog.getLatestDialog()
        assertTrue(check.isShowing)
        assertEquals("网络不可用", Launcher.texts(check.window!!.decorView).first())
    }
}
