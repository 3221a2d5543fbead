package app.navigation

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.partFeedback.activity.FeedbackActivity
import com.elnoza.floatingclock.partGeneral.activity.WebActivity
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partSplash.activity.LinkActivity
import com.elnoza.floatingclock.partSplash.activity.SplashActivity
import com.elnoza.floatingclock.partVip.activity.VipCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinkNavigatorTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Opens the link from outside any screen and returns what it started, or null. */
    private fun open(link: String): Intent? {
        assertTrue(link, LinkNavigator.openUri(app, Uri.parse(link)))
        return shadowOf(app).nextStartedActivity
    }

    private fun Intent.describe() = listOf(component?.className?.substringAfterLast('.'),
        getIntExtra("tab", -1), getIntExtra("sub_tab", -1))

    @Test
    fun eachRouteOpensItsScreen() {
        CacheData.agreedToAgreement = true
        val web = "https://applinks.example/floatingclock/openApp"
        assertEquals(listOf("MainActivity", -1, -1), open("floatingclock://Home")!!.describe())
        assertEquals(listOf("MainActivity", 1, 5), open("floatingclock://Event?eventId=5")!!.describe())
        assertEquals(listOf("MainActivity", 2, 1), open("$web/Recommend?id=1")!!.describe())
        assertEquals(listOf("MainActivity", 3, -1), open("$web/Tool")!!.describe())
        assertEquals(listOf("MainActivity", 4, -1), open("floatingclock://Setting")!!.describe())
        assertEquals(FeedbackActivity::class.java.name, open("floatingclock://DefaultFeedback")!!.component?.className)
        assertEquals(VipCenterActivity::class.java.name, open("$web/VipCenter")!!.component?.className)

        val page = open("floatingclock://WebPage?url=https%3A%2F%2Fexample.com%2Fp%3Fa%3D1&title=T")!!
        assertEquals(WebActivity::class.java.name, page.component?.className)
        assertEquals("https://example.com/p?a=1", page.getStringExtra(WebActivity.WEB_INTENT_URL))
        assertEquals("T", page.getStringExtra(WebActivity.WEB_INTENT_TITLE))

        // outside a screen, an external link and the floating clock are handed to home to finish
        val external = open("floatingclock://ExternalLink?url=https%3A%2F%2Fshop.example")!!
        assertEquals(MainActivity::class.java.name, external.component?.className)
        assertEquals("https://shop.example", LinkNavigator.parseLink(external.data!!)!!.params["url"])
        val clock = open("floatingclock://FloatingClock?enable=true")!!
        assertEquals("FloatingClock", LinkNavigator.parseLink(clock.data!!)!!.page)
        // enable=false only stops the floating clock: nothing opens
        assertNull(open("floatingclock://FloatingClock?enable=false"))
    }

    @Test
    fun malformedUnknownOrEarlyLinksAreRefused() {
        CacheData.agreedToAgreement = true
        listOf(
            "https://other.example/floatingclock/openApp/Home",
            "https://applinks.example/clock/openApp/Home",
            "https://applinks.example/floatingclock/open/Home",
            "https://applinks.example/floatingclock/openApp",
            "mailto:someone@example.com",
        ).forEach { assertNull(it, LinkNavigator.parseLink(Uri.parse(it))) }
        listOf("floatingclock://Nowhere", "floatingclock://WebPage?title=NoUrl", "floatingclock://").forEach {
            assertFalse(it, LinkNavigator.openUri(app, Uri.parse(it)))
        }
        assertNull(shadowOf(app).nextStartedActivity)

        // a link LinkActivity cannot read starts the app normally
        val bad = Intent(Intent.ACTION_VIEW, Uri.parse("https://applinks.example/elsewhere"))
            .setClassName(app, LinkActivity::class.java.name)
        val link = Launcher.start(bad).get()
        assertEquals(SplashActivity::class.java.name, shadowOf(link).nextStartedActivity.component?.className)

        // before the terms are accepted no link is followed
        CacheData.agreedToAgreement = false
        assertFalse(LinkNavigator.openUri(app, Uri.parse("floatingclock://Setting")))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
