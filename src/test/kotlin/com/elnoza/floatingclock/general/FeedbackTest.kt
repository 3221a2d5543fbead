package com.elnoza.floatingclock.general

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.partFeedback.FeedbackHelper
import com.elnoza.floatingclock.partFeedback.activity.FeedbackActivity
import com.elnoza.floatingclock.partFeedback.activity.FeedbackDetailActivity
import com.elnoza.floatingclock.partFeedback.activity.FeedbackListActivity
import com.elnoza.floatingclock.partGeneral.activity.GalleryActivity
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partHome.fragment.SettingFragment
import com.elnoza.floatingclock.partUser.mvvm.model.LoginModel
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.views.ImagePickView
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import replacement.ReplacementServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class FeedbackTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        server = Launcher.useReplacementServer()
        UserData.logout(false)
    }

    @After
    fun tearDown() {
        Launcher.stopReplacementServer(server)
        UserData.logout(false)
        FeedbackHelper.refreshUnreadStatus(false) // signed out: no unread mark left for later tests
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun settingTab(): MainActivity =
        (Launcher.start(Intent(app, MainActivity::class.java).putExtra("tab", 4)).get() as MainActivity).also { idle() }

    private fun feedbackRow(home: AppCompatActivity): View {
        val list = home.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvList)
        return (0 until list.childCount).map(list::getChildAt).first { "意见反馈" in Launcher.texts(it) }
    }

    /** Starts the activity the given one started last, as Android would. */
    private fun follow(from: Activity): Activity = Launcher.start(shadowOf(from).nextStartedActivity).get().also { idle() }

    private fun openFeedback(): FeedbackActivity {
        val home = settingTab()
        feedbackRow(home).performClick()
        return follow(home) as FeedbackActivity
    }

    private fun confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtButton1).performClick()
        idle()
    }

    /** Picks a photo in the system's photo picker for the form's first free image slot. */
    private fun pickImage(form: FeedbackActivity) {
        val picker = form.findViewById<ImagePickView>(R.id.ipvSelectImage)
        val count = picker.imageUrls.size
        picker.getChildAt(count).findViewById<View>(R.id.imgShow).performClick()
        val ask = shadowOf(form).nextStartedActivityForResult.intent
        val photo = File(app.cacheDir, "photo$count.jpg")
        ImageIO.write(BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        shadowOf(form).receiveResult(ask, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Launcher.waitFor(20) { picker.imageUrls.size == count + 1 }
    }

    // ---------- send feedback ----------

    @Test
    fun feedbackWithTypeTextImageAndContactReachesTheServer() {
        val form = openFeedback()
        val types = form.findViewById<ViewGroup>(R.id.flexType)
        (0 until types.childCount).map(types::getChildAt).first { (it as TextView).text == "功能建议" }.performClick()
        form.findViewById<EditText>(R.id.editContent).setText("希望支持秒级校准")
        pickImage(form)
        form.findViewById<EditText>(R.id.editContact).setText("user@example.com")
        form.findViewById<View>(R.id.txtSubmit).performClick()
        idle()
        confirmDialog()
        Launcher.waitFor { form.isFinishing }

        val thread = server.threads.single()
        assertEquals(2, thread.type)
        assertEquals("希望支持秒级校准", thread.content)
        assertEquals("user@example.com", thread.contact)
        val image = thread.messages.single().attachments!!.single()
        assertTrue(server.files.containsKey(image.removePrefix(server.url)))
        assertEquals("反馈成功，感谢您的支持", ShadowToast.getTextOfLatestToast())
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map(list::getChildAt)

    /** A signed-in user whose thread has a developer reply with a screenshot the user has not read. */
    private fun threadWithUnreadReply(): ReplacementServer.Thread {
        val user = ReplacementServer.User("13800000020", "password20", "20").also { server.users += it }
        UserData.onUserLogin(runBlocking { LoginModel.getInstance().login(user.username, user.password) }.data!!)
        val shot = File(app.cacheDir, "shot.png").also { ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", it) }
        server.files["/files/shot.png"] = "image/png" to shot.readBytes()
        val now = System.currentTimeMillis()
        return ReplacementServer.Thread(900, user.username, 1, "悬浮窗会闪烁", null).also {
            it.messages += ReplacementServer.Message(901, 1, "悬浮窗会闪烁", null, now - 60_000)
            it.messages += ReplacementServer.Message(902, 2, "已在新版本修复", listOf("${server.url}/files/shot.png"), now)
            server.threads += it
        }
    }

    /** Setting tab → 意见反馈 → 反馈记录 → the thread. */
    private fun openThread(form: FeedbackActivity): FeedbackDetailActivity {
        form.findViewById<View>(R.id.btnRight).performClick()
        val list = follow(form) as FeedbackListActivity
        val rv = list.findViewById<RecyclerView>(R.id.rvList)
        Launcher.waitFor { rows(rv).any { "悬浮窗会闪烁" in Launcher.texts(it) } }
        val item = rows(rv).single()
        assertTrue(item.findViewById<View>(R.id.viewUnread).isShown)
        item.performClick()
        return follow(list) as FeedbackDetailActivity
    }

    // ---------- my feedback, a thread's detail, a reply to it ----------

    @Test
    fun readingTheReplyClearsTheUnreadMarksAndTheUserCanReply() {
        val thread = threadWithUnreadReply()
        val home = settingTab()
        Launcher.waitFor { FeedbackHelper.hasUnread }
        idle()
        assertTrue(feedbackRow(home).findViewById<View>(R.id.viewNotify).isShown)
        feedbackRow(home).performClick()
        val form = follow(home) as FeedbackActivity
        assertTrue(form.findViewById<View>(R.id.viewNotify).isShown)

        val detail = openThread(form)
        Launcher.waitFor { Launcher.texts(detail.window.decorView).containsAll(listOf("悬浮窗会闪烁", "已在新版本修复")) }
        Launcher.waitFor { thread.readUpTo == 902 && !FeedbackHelper.hasUnread }

        detail.findViewById<View>(R.id.floatingButton).performClick()
        val reply = follow(detail) as FeedbackActivity
        assertEquals("继续补充", reply.findViewById<TextView>(R.id.txtTitle).text.toString())
        reply.findViewById<EditText>(R.id.editContent).setText("更新后正常了")
        reply.findViewById<View>(R.id.txtSubmit).performClick()
        idle()
        confirmDialog()
        Launcher.waitFor { reply.isFinishing }
        assertEquals(3, thread.messages.size)
        assertEquals("更新后正常了", thread.messages.last().content)
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast())
    }

    // ---------- image viewer ----------

    @Test
    @Config(shadows = [ReusingBitmapFactory::class])
    fun aReplysScreenshotOpensInTheViewerAndSaves() {
        threadWithUnreadReply()
        val detail = openThread(openFeedback())
        val rv = detail.findViewById<RecyclerView>(R.id.rvList)
        Launcher.waitFor { rows(rv).any { "已在新版本修复" in Launcher.texts(it) } }
        val images = rows(rv).first { "已在新版本修复" in Launcher.texts(it) }.findViewById<ImagePickView>(R.id.ipvSelectImage)
        images.getChildAt(0).findViewById<View>(R.id.imgShow).performClick()
        val gallery = follow(detail) as GalleryActivity
        assertEquals(listOf("${server.url}/files/shot.png"), gallery.intent.getSerializableExtra(GalleryActivity.URL_LIST))
        assertEquals(listOf("查看图片"), Launcher.texts(gallery.window.decorView)) // one image: no page number
        gallery.findViewById<View>(R.id.imgSave).performClick()
        Launcher.waitFor(20) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
    }

    // ---------- rules of the feedback form ----------

    @Test
    fun feedbackNeedsATypeAndTextKeeps500CharactersAndTakesSixImages() {
        val form = openFeedback()
        val submit = form.findViewById<View>(R.id.txtSubmit)
        submit.performClick()
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast())
        val types = form.findViewById<ViewGroup>(R.id.flexType)
        assertEquals(listOf("问题反馈", "功能建议", "订单问题", "其他"), Launcher.texts(types))
        types.getChildAt(0).performClick()
        idle()
        submit.performClick()
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog() == null)

        val content = form.findViewById<EditText>(R.id.editContent)
        content.setText("字".repeat(600))
        assertEquals(500, content.text.length)
        assertEquals("500/500", form.findViewById<TextView>(R.id.txtCount).text.toString())

        val picker = form.findViewById<ImagePickView>(R.id.ipvSelectImage)
        fun slots() = (0 until picker.childCount).count { picker.getChildAt(it).visibility == View.VISIBLE }
        picker.imageUrls = List(2) { "${server.url}/files/$it.jpg" }
        assertEquals(3, slots()) // two images and a slot to add one more
        picker.imageUrls = List(7) { "${server.url}/files/$it.jpg" }
        assertEquals(6, picker.imageUrls.size) // six at most, and no slot to add
        assertEquals(6, slots())
        assertTrue(server.threads.isEmpty())
    }
}
