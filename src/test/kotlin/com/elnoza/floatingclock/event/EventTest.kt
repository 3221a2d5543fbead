package com.elnoza.floatingclock.event

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.TimeExt
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.partEvent.activity.EventEditActivity
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partGeneral.EventListManager
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.bean.EventType
import com.elnoza.floatingclock.partGeneral.bean.RepeatSetting
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import com.elnoza.floatingclock.partGeneral.bean.TimeSetting
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partHome.fragment.EventFragment
import com.elnoza.floatingclock.partSplash.activity.LinkActivity
import com.elnoza.floatingclock.views.SwitchView
import com.elnoza.floatingclock.views.edittext.ClearEditText
import com.elnoza.floatingclock.widget.WidgetProvider
import com.elnoza.floatingclock.widget.WidgetType
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // the lists fit on the screen
class EventTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val minute = 60_000L
    private val now get() = TimeExt.currentTimeMillis()

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        CacheData.cacheEventList = mutableListOf()
        CacheData.cacheEventDeleteOutdated = false
        CacheData.cacheEventTimeLine = true
        CacheData.cacheAutoNavigation = false
    }

    @After
    fun tearDown() {
        CacheData.cacheEventList = mutableListOf() // held in memory by the app's cache for later tests
        CacheData.cacheAutoNavigation = false
    }

    private fun event(name: String, at: Long, repeat: RepeatSetting = RepeatSetting(), url: String? = null,
                      reminder: Int = 0, disabled: Boolean = false) =
        EventBean(name, TimeSetting(at), repeat, reminder, url, isDisabled = disabled)

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the row or button that shows [text]. */
    private fun tapText(root: View, text: String) {
        var view: View? = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        checkNotNull(view) { "no \"$text\" in " + Launcher.texts(root) }
        while (!view!!.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    /** Taps the switch in the settings row titled [title]. */
    private fun switchRow(screen: Activity, title: String) {
        var row = views(screen.window.decorView).first { it is TextView && it.text.toString() == title }
        while (views(row).none { it is SwitchView }) row = row.parent as View
        views(row).first { it is SwitchView }.performClick()
        idle()
    }

    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun eventTab(): View {
        val home = Launcher.start(Intent(app, MainActivity::class.java).putExtra("tab", 1)).get() as FragmentActivity
        idle()
        return home.supportFragmentManager.fragments.single { it is EventFragment }.requireView()
    }

    /** The event rows of page [page] of the Event tab (All, Active, Outdated, Disabled), once it is picked. */
    private fun page(tab: View, page: Int): View {
        tab.findViewById<TabLayout>(R.id.tabEvents).getTabAt(page)!!.select()
        idle()
        val pages = tab.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        return pages.findViewHolderForAdapterPosition(page)!!.itemView
    }

    private fun rows(tab: View, page: Int): List<View> {
        val list = page(tab, page).findViewById<RecyclerView>(R.id.rvList)
        return (1 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun titles(tab: View, page: Int) = rows(tab, page).map { it.findViewById<TextView>(R.id.txtTitle).text.toString() }

    /** Runs the screen [from] started for a result, does [act] there, and hands the result back. */
    private fun forResult(from: Activity, act: (Activity) -> Unit) {
        val request = shadowOf(from).nextStartedActivityForResult
        val screen = Launcher.start(request.intent).get()
        idle()
        act(screen)
        assertTrue(screen.isFinishing)
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    /** A first launch: the user accepts the terms, and the app starts its reminders. */
    private fun startAppFirstTime() {
        val splash = Launcher.start(Launcher.launcherIntent()).get()
        val terms = Launcher.start(shadowOf(splash).nextStartedActivity).get()
        terms.findViewById<View>(R.id.txtAgree).performClick()
        idle()
    }

    private fun newEventScreen(): Activity {
        val tab = eventTab()
        tab.findViewById<View>(R.id.floatingButton).performClick()
        val toEdit = shadowOf(tab.context as Activity).nextStartedActivity
        assertEquals(EventEditActivity::class.java.name, toEdit.component?.className)
        return Launcher.start(toEdit).get().also { idle() }
    }

    // ---------- create and edit an event ----------

    @Test
    fun newEventWithTimesAndRepeatIsSaved() {
        val edit = newEventScreen()
        edit.findViewById<ClearEditText>(R.id.editTitle).setText("抢购")

        edit.findViewById<View>(R.id.flRepeat).performClick()
        forResult(edit) { repeat ->
            tapText(repeat.window.decorView, "每天")
            repeat.findViewById<View>(R.id.txtConfirm).performClick()
        }
        assertEquals("每天", edit.findViewById<TextView>(R.id.txtRepeatType).text.toString())

        edit.findViewById<View>(R.id.txtTimeTitle).performClick()
        forResult(edit) { times ->
            times.findViewById<View>(R.id.floatingButton).performClick() // a second time
            idle()
            times.findViewById<View>(R.id.txtSave).performClick()
        }
        assertTrue(edit.findViewById<View>(R.id.llMultiTime).isShown)

        edit.findViewById<View>(R.id.txtSave).performClick()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertTrue(edit.isFinishing)
        val saved = CacheData.cacheEventList.single()
        assertEquals("抢购", saved.name)
        assertEquals(RepeatType.Daily, saved.repeat.type)
        assertEquals(2, saved.timeSetting.times.size)
    }

    @Test
    fun clipboardWithALinkFillsTheNewEvent() {
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "【好物限时抢】 https://example.com/item/1"))
        val edit = newEventScreen()
        assertEquals("已从剪贴板填入", ShadowToast.getTextOfLatestToast())
        assertEquals("好物限时抢", edit.findViewById<ClearEditText>(R.id.editTitle).getText())
        assertTrue(edit.findViewById<ClearEditText>(R.id.editLink).getText()!!.contains("https://example.com/item/1"))

        // text without a link fills nothing
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "明天记得开会"))
        val plain = newEventScreen()
        assertEquals("", plain.findViewById<ClearEditText>(R.id.editTitle).getText().orEmpty())
        assertEquals("", plain.findViewById<ClearEditText>(R.id.editLink).getText().orEmpty())
    }

    @Test
    fun linkTitleComesFromThePageAndTheEventIsUploaded() {
        val server = Launcher.useReplacementServer()
        try {
            server.putPage("/sale", "限时秒杀专场", "<p>sale</p>")
            ActivityNavigator.openEventEditor(app) // the editor's own starter; the home screen stays closed
            val edit = Launcher.start(shadowOf(app).nextStartedActivity).get().also { idle() }
            val link = edit.findViewById<ClearEditText>(R.id.editLink)
            link.getEditText().requestFocus()
            link.setText(server.url + "/sale")
            link.getEditText().clearFocus() // typing done: the app reads the page's title
            val title = edit.findViewById<ClearEditText>(R.id.editTitle)
            Launcher.waitFor { title.getText() == "限时秒杀专场" }

            edit.findViewById<View>(R.id.txtSave).performClick()
            Launcher.waitFor { server.events.isNotEmpty() }
            assertEquals("限时秒杀专场", server.events.single()["title"].asString)
            assertEquals(server.url + "/sale", server.events.single()["link"].asString)
        } finally {
            Launcher.stopReplacementServer(server)
            DateFormatConfig.resetTimeOffset() // the server's time calibrated the app's clock
            AppConfigHelper.setVersionCtrlLoaded(false)
        }
    }

    /** The system calendar's provider, which Robolectric lacks: keeps the rows it is given. */
    class CalendarApp : ContentProvider() {
        val inserted = mutableListOf<ContentValues>()
        val deleted = mutableListOf<String>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(1L)) }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            inserted += values!!
            return ContentUris.withAppendedId(uri, inserted.size.toLong())
        }
        override fun delete(uri: Uri, s: String?, a: Array<String>?): Int = a!!.size.also { deleted += a }
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 1
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun calendarSyncAddsAndRemovesTheCalendarEvent() {
        val calendar = Robolectric.setupContentProvider(CalendarApp::class.java, CalendarContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val edit = newEventScreen()
        edit.findViewById<ClearEditText>(R.id.editTitle).setText("体检")
        edit.findViewById<View>(R.id.switchCalendar).performClick()
        edit.findViewById<View>(R.id.txtSave).performClick()
        val saved = CacheData.cacheEventList.single()
        val added = calendar.inserted.single { it.containsKey(CalendarContract.Events.TITLE) }
        assertEquals("体检", added.getAsString(CalendarContract.Events.TITLE))
        assertEquals(saved.nextEventTime, added.getAsLong(CalendarContract.Events.DTSTART))
        assertTrue(saved.calendarId != null)

        // the screen turns and the event is saved unchanged: it keeps its calendar link
        val tab = eventTab()
        rows(tab, 0).single().performClick()
        val turned = Launcher.start(shadowOf(tab.context as Activity).nextStartedActivity).also { idle() }
        turned.recreate()
        idle()
        turned.get().findViewById<View>(R.id.txtSave).performClick()
        assertEquals(saved.calendarId, CacheData.cacheEventList.single().calendarId)

        // editing it with the switch off removes it from the calendar
        rows(tab, 0).single().performClick()
        val again = Launcher.start(shadowOf(tab.context as Activity).nextStartedActivity).get().also { idle() }
        again.findViewById<View>(R.id.switchCalendar).performClick()
        again.findViewById<View>(R.id.txtSave).performClick()
        assertEquals(listOf(saved.calendarId.toString()), calendar.deleted)
        assertNull(CacheData.cacheEventList.single().calendarId)
    }

    // ---------- browse and manage events ----------

    @Test
    fun eventTabSortsEventsByStateAndManagesThem() {
        CacheData.cacheEventList = mutableListOf(
            event("过期", now - 60 * minute),
            event("停用", now + 120 * minute, disabled = true),
            event("进行", now + 60 * minute),
        )
        val tab = eventTab()
        assertEquals(listOf("进行", "停用", "过期"), titles(tab, 0))
        assertEquals(listOf("进行"), titles(tab, 1))
        assertEquals(listOf("过期"), titles(tab, 2))
        assertEquals(listOf("停用"), titles(tab, 3))

        // long press: disable, copy
        rows(tab, 0)[0].performLongClick()
        idle()
        assertEquals(listOf("多选", "复制", "停用", "删除"), Launcher.texts(dialog()).drop(1))
        tapText(dialog(), "停用")
        assertTrue(CacheData.cacheEventList.single { it.name == "进行" }.isDisabled)
        rows(tab, 0)[0].performLongClick()
        idle()
        tapText(dialog(), "复制")
        assertEquals(2, CacheData.cacheEventList.count { it.name == "进行" })

        // multi-select and delete
        rows(tab, 0)[0].performLongClick()
        idle()
        tapText(dialog(), "多选")
        rows(tab, 0).last().performClick()
        idle()
        tapText(page(tab, 0), "删除")
        tapText(dialog(), "确定")
        assertEquals(listOf("停用", "进行"), CacheData.cacheEventList.mapNotNull { it.name }.sorted())
    }

    // ---------- event settings ----------

    @Test
    fun eventSettingsHideTheTimelineAndDeleteOutdatedEvents() {
        CacheData.cacheEventList = mutableListOf(event("过期", now - 60 * minute), event("进行", now + 60 * minute))
        val tab = eventTab()
        tab.findViewById<View>(R.id.imgSetting).performClick()
        val settings = Launcher.start(shadowOf(tab.context as Activity).nextStartedActivity).get()
        idle()
        switchRow(settings, "显示时间线")
        assertFalse(CacheData.cacheEventTimeLine)
        assertFalse(rows(tab, 0)[0].findViewById<View>(R.id.clTimeLine).isShown)

        switchRow(settings, "自动删除过期事件")
        assertEquals("已自动删除1个过期事件", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("进行"), CacheData.cacheEventList.map { it.name })
    }

    // ---------- reminder notification ----------

    @Test
    fun reminderIsPostedBeforeTheEventAndOpensTheApp() {
        CacheData.agreedToAgreement = false
        val start = now + 10 * minute
        CacheData.cacheEventList = mutableListOf(event("开抢", start, reminder = 3))
        startAppFirstTime()

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(start - 3 * minute, alarm.triggerAtTime)
        alarms.fireAlarm(alarm)
        idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("开抢", shadowOf(posted).contentTitle)
        assertEquals("还有3分钟", shadowOf(posted).contentText)
        assertEquals("event", posted.channelId)
        assertEquals(LinkActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }

    // ---------- timed jump ----------

    @Test
    fun timedJumpOpensTheEventLinkBeforeItStarts() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        ShadowSettings.setCanDrawOverlays(true)
        CacheData.agreedToAgreement = false
        CacheData.cacheAutoNavigationMs = 500L
        val start = now + 10 * minute
        CacheData.cacheEventList = mutableListOf(event("秒杀", start, url = "https://example.com/sale"))
        startAppFirstTime()
        while (shadowOf(app).nextStartedActivity != null) Unit // what the first launch opened
        val home = Launcher.start(Intent(app, MainActivity::class.java).putExtra("tab", 4)).get()
        idle()
        tapText(home.window.decorView, "悬浮窗设置")
        val settings = Launcher.start(shadowOf(home).nextStartedActivity).get()
        idle()
        switchRow(settings, "定时跳转")
        assertTrue(CacheData.cacheAutoNavigation)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(start - 500, alarm.triggerAtTime)
        alarms.fireAlarm(alarm)
        idle()
        val jump = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, jump.action)
        assertEquals("https://example.com/sale", jump.dataString)
    }

    // ---------- widget ----------

    @Test
    fun widgetCountsDownToTheNextEventAndOpensHome() {
        CacheData.cacheEventList = mutableListOf(event("发布会", now + 120 * minute))
        CacheData.cacheWidgetType = WidgetType.Preset1
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(WidgetProvider::class.java, R.layout.layout_widget_empty)
        val view = widgets.getViewFor(id)
        assertEquals("发布会", view.findViewById<TextView>(R.id.txtTitle).text.toString())
        view.findViewById<View>(R.id.flFragmentRoot).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    // ---------- rules ----------

    @Test
    fun repeatRulesGiveTheNextOccurrence() {
        val hourAgo = (now - 60 * minute) / 1000 * 1000
        assertNull(event("a", hourAgo).nextEventTime)
        fun daysLater(days: Int) = Calendar.getInstance().apply { timeInMillis = hourAgo; add(Calendar.DAY_OF_MONTH, days) }
        assertEquals(daysLater(1).timeInMillis, event("a", daysLater(-3).timeInMillis, RepeatSetting(RepeatType.Daily)).nextEventTime)
        val weekDay = daysLater(0).get(Calendar.DAY_OF_WEEK)
        assertEquals(daysLater(7).timeInMillis, event("a", hourAgo, RepeatSetting(RepeatType.WeekDayCustom, listOf(weekDay))).nextEventTime)
        // repeating ends: no next time, the event counts as outdated
        val ended = event("a", hourAgo, RepeatSetting(RepeatType.Daily, timeEnd = now + 60 * minute))
        assertNull(ended.nextEventTime)
        assertEquals(EventType.EventOutdated, ended.eventType)
        // monthly on the 31st falls on the month's last day
        val jan31 = Calendar.getInstance().apply { set(2025, Calendar.JANUARY, 31, 9, 0, 0); set(Calendar.MILLISECOND, 0) }
        val feb1 = jan31.timeInMillis + 24 * 60 * minute
        val next = TimeSetting(jan31.timeInMillis).getNextTimeMonthly(jan31.timeInMillis, null, null, feb1)!!
        assertEquals(28, Calendar.getInstance().apply { timeInMillis = next }.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun reminderTimeIsBeforeTheEventAndPassedRemindersAreSkipped() {
        val soon = event("a", now + 20 * minute, reminder = 5)
        assertEquals(soon.nextEventTime!! - 5 * minute, soon.nextRemainderTime)
        assertNull(event("a", now + 2 * minute, reminder = 5).nextRemainderTime) // its reminder time has passed
        assertFalse(event("a", now + 20 * minute).showNotification)
    }

    @Test
    fun widgetShowsThePresetWithoutAnUpcomingEventAndFollowsChanges() {
        CacheData.cacheEventList = mutableListOf(event("过期", now - 60 * minute))
        CacheData.cacheWidgetType = WidgetType.Preset1
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(WidgetProvider::class.java, R.layout.layout_widget)
        fun title() = widgets.getViewFor(id).findViewById<TextView>(R.id.txtTitle).text.toString()
        assertEquals("暂无事件", title())
        assertNull(widgets.getViewFor(id).findViewById<View>(R.id.cmCountdown))

        val next = event("新品", now + 30 * minute)
        EventListManager.saveEvent(next)
        idle()
        assertEquals("新品", title())
        assertTrue(widgets.getViewFor(id).findViewById<View>(R.id.cmCountdown) != null)

        // another style from the widget settings
        val tools = Launcher.start(Intent(app, MainActivity::class.java).putExtra("tab", 3)).get().also { idle() }
        tapText(tools.window.decorView, "桌面小组件")
        val styles = Launcher.start(shadowOf(tools).nextStartedActivity).get().also { idle() }
        tapText(styles.window.decorView, "样式八")
        assertTrue(widgets.getViewFor(id).findViewById<View>(R.id.flImgTop1) != null)
        assertEquals("新品", title())

        EventListManager.removeEvent(next)
        idle()
        assertEquals("暂无事件", title())
    }
}
