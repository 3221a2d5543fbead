package com.elnoza.floatingclock.tools

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.floating.service.FloatDialogService
import com.elnoza.floatingclock.partEvent.activity.EventEditActivity
import com.elnoza.floatingclock.partGeneral.HomeLaunchDialogHelper
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partLink.LinkList
import com.elnoza.floatingclock.room.base.RoomData
import com.elnoza.floatingclock.tile.TileStateHolder
import com.elnoza.floatingclock.views.edittext.ClearEditText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import replacement.ReplacementServer
import settings.ClockSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LinksTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        LinkList.cacheLinkTab = 0
        runBlocking { RoomData.getInstance().getLinkDao().clear() }
        server = Launcher.useReplacementServer() // its link library has one preset: 示例商城 in 购物
    }

    @After
    fun tearDown() = Launcher.stopReplacementServer(server)

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun all(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun shown(root: View) = Launcher.texts(root)

    private fun tap(root: View, text: String) {
        var v: View? = all(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ?: error("no \"$text\" in ${shown(root)}")
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    /** The link library from the Tools tab, once its lists have loaded. */
    private fun openLinks(): Activity {
        val home = Launcher.start(Intent(app, MainActivity::class.java).putExtra("tab", 3)).get().also { idle() }
        tap(home.window.decorView, "链接收藏")
        val links = Launcher.start(shadowOf(home).nextStartedActivity).get()
        Launcher.waitFor { "示例商城" in shown(links.window.decorView) }
        return links
    }

    @Test
    fun presetLinkFromTheRemoteLibraryCanBeCollected() {
        val links = openLinks()
        val root = links.window.decorView
        assertTrue(shown(root).containsAll(listOf("全部", "购物", "示例商城")))
        tap(root, "示例商城")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "加入收藏")
        Launcher.waitFor { runBlocking { LinkList.collectionList() }.isNotEmpty() }
        assertEquals("l1", runBlocking { LinkList.collectionList() }.single().id)
        tap(root, "收藏")
        Launcher.waitFor { "示例商城" in shown(links.findViewById(R.id.viewPager)!!) }
    }

    @Test
    fun customLinkIsStoredInRoomAndFoundBySearch() {
        val links = openLinks()
        val root = links.window.decorView
        tap(root, "自定义")
        all(root).first { it.id == R.id.floatingButton && it.isShown }.performClick()
        idle()
        val dialog = (links as FragmentActivity).supportFragmentManager.findFragmentByTag("CustomLinkDialog") as DialogFragment
        val form = dialog.requireDialog().window!!.decorView
        val (name, url) = listOf(R.id.editName, R.id.editLink).map { all(form.findViewById(it)!!).filterIsInstance<EditText>().single() }
        tap(form, "确定")
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast())
        name.setText("我的店")
        url.setText("https://shop.example/mine")
        tap(form, "确定")
        Launcher.waitFor { "我的店" in shown(root) }
        val stored = runBlocking { LinkList.fullList() }.single { it.isCustom() }
        assertEquals("我的店" to "https://shop.example/mine", stored.title to stored.url)

        // the search matches the address too, and says when nothing matches
        val search = all(links.findViewById(R.id.editSearch)!!).filterIsInstance<EditText>().single()
        search.requestFocus()
        search.setText("nothing-like-this")
        Launcher.waitFor { "没有找到相关内容" in shown(root) }
        assertFalse("我的店" in shown(root))
        search.setText("shop.example/mi")
        Launcher.waitFor { "我的店" in shown(root) }
    }

    /** The Hot tab with the server's list, then the detail of one of its events. */
    private fun openHotItem(title: String): Activity {
        val home = Launcher.start(Intent(app, MainActivity::class.java).putExtra("tab", 2)).get()
        Launcher.waitFor { title in shown(home.window.decorView) }
        assertTrue("演唱会门票开售" in shown(home.window.decorView))
        tap(home.window.decorView, title)
        return Launcher.start(shadowOf(home).nextStartedActivity).get().also { idle() }
    }

    @Test
    fun hotTabListsTheServersEventsAndOneIsSavedAsAnEvent() {
        val detail = openHotItem("新品手机首发")
        assertTrue(shown(detail.window.decorView).containsAll(listOf("新品手机首发", "新品手机首发 的说明")))

        tap(detail.window.decorView, "保存为事件") // no per-shop links: the event keeps the item's own link
        val toEditor = shadowOf(detail).nextStartedActivity
        assertEquals(EventEditActivity::class.java.name, toEditor.component?.className)
        val editor = Launcher.start(toEditor).get().also { idle() }
        assertTrue(shown(editor.window.decorView).containsAll(listOf("新品手机首发", "${server.url}/pages/item1.html")))
    }

    @Test
    fun goingToAComingEventShowsTheFloatingClockAndOpensItsLink() {
        ShadowSettings.setCanDrawOverlays(true)
        ClockSettings.floatingMode = FloatingMode.AlertWindow
        FloatingDialogHelper.starting = false
        TileStateHolder.setEnabled(false)
        HomeLaunchDialogHelper.setLaunchLinkWithFloatingDialog(null) // the user was never asked
        val detail = openHotItem("新品手机首发")
        tap(detail.window.decorView, "立即前往")
        val ask = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue("启动时显示悬浮窗" in shown(ask))
        tap(ask, "开启")
        assertEquals(true, HomeLaunchDialogHelper.getLaunchLinkWithFloatingDialog())
        assertEquals(FloatDialogService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        val link = "${server.url}/pages/item1.html"
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue("$opened", opened.any { it.dataString == link || it.extras?.keySet()?.any { k -> it.extras!!.get(k) == link } == true })
    }

    @Test
    fun eventEditorPicksALinkFromTheLibrary() {
        val home = Launcher.start(Intent(app, MainActivity::class.java).putExtra("tab", 1)).get().also { idle() }
        all(home.window.decorView).first { it.id == R.id.floatingButton && it.isShown }.performClick()
        val editor = Launcher.start(shadowOf(home).nextStartedActivity).get().also { idle() }
        editor.findViewById<ClearEditText>(R.id.editLink)!!.getEditText().requestFocus()
        Launcher.waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        tap(shadowOf(app).latestPopupWindow.contentView, "更多")

        val toPicker = shadowOf(editor).nextStartedActivity
        val picker = Launcher.start(toPicker).get()
        Launcher.waitFor { "示例商城" in shown(picker.window.decorView) }
        tap(picker.window.decorView, "示例商城")
        assertTrue(picker.isFinishing)
        shadowOf(editor).receiveResult(toPicker, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        assertEquals("示例商城", editor.findViewById<ClearEditText>(R.id.editTitle)!!.getText())
        assertEquals("${server.url}/pages/shop.html", editor.findViewById<ClearEditText>(R.id.editLink)!!.getText())
    }
}
