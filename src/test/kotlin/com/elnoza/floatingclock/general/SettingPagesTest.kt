package com.elnoza.floatingclock.general

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.content.ComponentName
import android.content.IntentFilter
import android.view.ViewGroup
import android.webkit.WebView
import com.elnoza.common.base.AppManager
import com.elnoza.floatingclock.dialog.MarketDialogStatus
import com.elnoza.floatingclock.dialog.MarketRankDialog
import com.elnoza.floatingclock.dialog.UpdateDialog
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.bean.VersionCtrlBean
import com.elnoza.floatingclock.partGeneral.bean.VersionStatus
import com.elnoza.floatingclock.partGeneral.helper.AppUpdateHelper
import com.elnoza.floatingclock.partGeneral.helper.JsInterface
import com.elnoza.floatingclock.utils.AppMarketHelper
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.robolectric.android.controller.ServiceController
import replacement.ReplacementServer
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elnoza.clock.R
import com.elnoza.floatingclock.Launcher
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.clockMode.ClockMode
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.floating.service.FloatDialogService
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partGeneral.activity.WebActivity
import com.elnoza.floatingclock.partGeneral.activity.TestActivity
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partHome.fragment.SettingFragment
import com.elnoza.floatingclock.partSetting.activity.AboutActivity
import com.elnoza.floatingclock.partSetting.activity.SettingNightModeActivity
import com.elnoza.floatingclock.utils.NightModeUtil
import com.elnoza.floatingclock.views.SwitchView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import settings.ClockSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SettingPagesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private var server: ReplacementServer? = null

    @After
    fun tearDown() {
        Launcher.stopReplacementServer(server)
        CacheData.isAppNameShort = false
        CacheData.floatingDialogOpenCount = 0
        AppUpdateHelper.ignoreLatestVersionCode = 0L
    }

    @Before
    fun setUp() {
        CacheData.agreedToAgreement = true
        CacheData.isAppNameShort = false
        // Pages earlier tests in this JVM left open (never destroyed) would be recreated by a night-mode change.
        AppManager.instance.finishActivities()
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        NightModeUtil.updateFollowSystem(false)
        NightModeUtil.updateUserNightMode(false)
        CacheData.cacheHomeShowHot = true
        CacheData.cacheLaunchLinkWithFloatingDialog = null
        ClockSettings.floatingMode = FloatingMode.AlertWindow
        ClockMode.currentMode = ClockModeStatus.ModeTime
        AppConfigHelper.setVersionCtrlLoaded(true) // remote config loaded: no ping pre-check
        FloatingDialogHelper.starting = false
        CacheData.marketDialogStatus = MarketDialogStatus.NeverShow
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun string(id: Int) = app.getString(id)

    /** Home opened on its Setting tab, as the tab bar shows it. */
    private fun settingTab(): MainActivity {
        val home = Launcher.start(Intent(app, MainActivity::class.java)).get() as MainActivity
        idle()
        home.findViewById<TabLayout>(R.id.tabBottom).getTabAt(4)!!.select()
        idle()
        return home
    }

    /** The row of a settings list that shows [title]. */
    private fun row(list: RecyclerView, title: String): View =
        (0 until list.childCount).map(list::getChildAt).first { it.findTitle() == title }

    private fun View.findTitle(): String? = findViewById<TextView>(R.id.txtTitle)?.text?.toString()

    private fun settingList(home: AppCompatActivity): RecyclerView =
        home.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
            .requireView().findViewById(R.id.rvList)

    /** Taps a row of the Setting tab and opens the page it starts, as Android would. */
    private fun openFromSettingTab(home: MainActivity, title: Int): ActivityController<Activity> {
        row(settingList(home), string(title)).performClick()
        return Launcher.start(shadowOf(home).nextStartedActivity).also { idle() }
    }

    private fun titles(page: Activity) =
        page.findViewById<RecyclerView>(R.id.rvList).let { list -> (0 until list.childCount).mapNotNull { list.getChildAt(it).findTitle() } }

    private fun switchOf(page: Activity, title: Int): SwitchView =
        row(page.findViewById(R.id.rvList), string(title)).findViewById(R.id.switchView)

    /** Home's clock button starts the floating clock; the service runs as Android would run it. */
    private fun startFloatingClock(): Pair<Activity, ServiceController<FloatDialogService>> {
        ShadowSettings.setCanDrawOverlays(true)
        val home = Launcher.start(Intent(app, MainActivity::class.java)).get().also { idle() }
        home.findViewById<View>(R.id.btnStartFloatingClock).performClick()
        idle()
        val service = Robolectric.buildService(FloatDialogService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 0)
        idle()
        assertTrue(FloatDialogService.isRunning())
        return home to service
    }

    /** An app market is installed that opens market:// links. */
    private fun installMarket(packageName: String) {
        val market = ComponentName(packageName, "$packageName.Details")
        shadowOf(app.packageManager).addActivityIfNotPresent(market)
        shadowOf(app.packageManager).addIntentFilterForActivity(market, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("market")
        })
    }

    /** The replacement server with the given version control; the app refreshes its configuration from it. */
    private fun serverWithVersionCtrl(json: String): ReplacementServer {
        val server = Launcher.useReplacementServer().also { server = it }
        server.config["versionCtrl"] = """{"versionCtrl":$json}"""
        AppConfigHelper.refreshAll()
        Launcher.waitFor { AppConfigRepository.getVersionCtrl().latest == JsonParser.parseString(json).asJsonObject["latest"].asLong }
        return server
    }

    private val xiaomiMarket = """"marketLastest":[{"market":"xiaomi","packageName":["com.xiaomi.market"],"version":25}]"""

    // ---------- night mode ----------

    @Test
    fun nightModeFollowsTheSystemOrTheUsersChoiceAndStopsTheFloatingClock() {
        val service = startFloatingClock().second

        val page = openFromSettingTab(settingTab(), R.string.homeSettingNightMode)
        assertTrue(page.get() is SettingNightModeActivity)
        assertEquals(listOf(string(R.string.nightModeSystem), string(R.string.nightModeManual)), titles(page.get()))
        switchOf(page.get(), R.string.nightModeManual).performClick()
        idle()
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertTrue(NightModeUtil.isUserNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val uiMode = app.getSystemService(UiModeManager::class.java)
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiMode).applicationNightMode)

        switchOf(page.get(), R.string.nightModeSystem).performClick()
        idle()
        assertTrue(NightModeUtil.isFollowSystem())
        assertEquals(listOf(string(R.string.nightModeSystem)), titles(page.get())) // the manual switch is hidden
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode()) // the system is in day mode
        assertEquals(UiModeManager.MODE_NIGHT_AUTO, shadowOf(uiMode).applicationNightMode)

        switchOf(page.get(), R.string.nightModeSystem).performClick() // off, then on again after
        idle()
        RuntimeEnvironment.setQualifiers("+night") // the system turns dark meanwhile
        switchOf(page.get(), R.string.nightModeSystem).performClick()
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        service.destroy()
    }

    // ---------- recommendation settings ----------

    @Test
    fun recommendSettingsStoreHotItemsAndAskForOverlayBeforeLaunchingWithTheClock() {
        ShadowSettings.setCanDrawOverlays(false)
        val page = openFromSettingTab(settingTab(), R.string.homeSettingRecommend)
        switchOf(page.get(), R.string.settingRecommendHomeShowHot).performClick()
        assertFalse(CacheData.cacheHomeShowHot)

        val launchWithClock = switchOf(page.get(), R.string.settingRecommendLaunchWithDialog)
        launchWithClock.performClick()
        idle()
        val ask = (page.get() as FragmentActivity).supportFragmentManager.findFragmentByTag("FloatingPermissionDialog") as DialogFragment
        assertFalse(launchWithClock.isChecked())
        ask.requireDialog().findViewById<View>(R.id.txtCancel).performClick() // to the system's overlay page
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true) // the user allows it and comes back
        page.pause().resume()
        idle()
        assertEquals(true, CacheData.cacheLaunchLinkWithFloatingDialog)
        assertTrue(switchOf(page.get(), R.string.settingRecommendLaunchWithDialog).isChecked())
    }

    // ---------- permission centre ----------

    @Test
    fun permissionCentreListsThePermissionsAndAsksForThem() {
        ShadowSettings.setCanDrawOverlays(false)
        val page = openFromSettingTab(settingTab(), R.string.permissionTitle).get() as FragmentActivity
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        fun row(title: Int) = row(list, string(title))
        assertEquals(listOf("必要权限", "悬浮窗", "画中画", "后台运行", "其他权限", "存储", "日历"),
            (0 until list.childCount).map { Launcher.texts(list.getChildAt(it)).first() })

        row(R.string.permissionGrantDialogOverlay).findViewById<View>(R.id.txtGo).performClick()
        idle()
        assertTrue(page.supportFragmentManager.findFragmentByTag("FloatingPermissionDialog")!!.isAdded)

        row(R.string.permissionGrantDialogBattery).findViewById<View>(R.id.txtGo).performClick()
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).nextStartedActivity.action)

        val calendar = row(R.string.permissionGrantDialogCalendar).findViewById<TextView>(R.id.txtGo)
        assertEquals(string(R.string.permissionGo), calendar.text.toString())
        assertTrue(Launcher.readable(calendar))
        calendar.performClick()
        idle()
        val ask = shadowOf(page).nextStartedActivityForResult.intent // the system's permission prompt
        val names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertEquals(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), names.toList())
        shadowOf(app).grantPermissions(*names) // the user allows it
        shadowOf(page).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
        idle()
        val granted = row(R.string.permissionGrantDialogCalendar).findViewById<TextView>(R.id.txtGo)
        assertTrue(granted.isShown)
        assertEquals(string(R.string.permissionGranted), granted.text.toString())
    }

    @Test
    fun vendorBuildsGuideToTheirOwnBatterySettings() {
        // the app as built for the Xiaomi market: a release build whose manifest names its channel
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString("CHANNEL", "xiaomi") }
        val page = openFromSettingTab(settingTab(), R.string.permissionTitle).get() as FragmentActivity
        row(page.findViewById(R.id.rvList), string(R.string.permissionGrantDialogBattery)).findViewById<View>(R.id.txtGo).performClick()
        idle()
        val guide = page.supportFragmentManager.findFragmentByTag("PermissionEnergyDialog") as DialogFragment
        guide.requireDialog().findViewById<View>(R.id.txtGo).performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
    }

    // ---------- about ----------

    @Test
    fun aboutShowsTheVersionAndOpensThePrivacyPolicy() {
        val about = openFromSettingTab(settingTab(), R.string.homeSettingAbout).get()
        assertTrue(about is AboutActivity)
        assertTrue("版本 1.0.14（19）" in Launcher.texts(about.window.decorView))
        about.findViewById<View>(R.id.txtPrivacy).performClick()
        val web = shadowOf(about).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals(R.string.privacy, web.getIntExtra(WebActivity.WEB_INTENT_TITLE_RES, 0))
        repeat(20) { about.findViewById<View>(R.id.imgIcon).performClick() }
        assertEquals("当前渠道：develop", ShadowToast.getTextOfLatestToast()) // a debug build
    }

    // ---------- short app name ----------

    @Test
    fun shortNameSwitchSwapsTheLauncherEntryAfterConfirming() {
        val home = settingTab()
        val switch = row(settingList(home), string(R.string.homeSettingShortName)).findViewById<SwitchView>(R.id.switchView)
        switch.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Launcher.texts(dialog.window!!.decorView).any { "桌面名称将变为“时钟”" in it })
        assertFalse(switch.isChecked())
        idle(4) // the confirm button counts down first
        dialog.findViewById<View>(R.id.txtButton1).performClick()
        idle()
        assertTrue(CacheData.isAppNameShort)
        assertTrue(switch.isChecked())
        assertEquals("com.elnoza.clock.icon1Short", Launcher.launcherIntent().component?.className)
    }

    // ---------- debug test page ----------

    @Test
    fun longPressOnTheSettingTabOpensTheTestPage() {
        val home = settingTab()
        home.findViewById<TabLayout>(R.id.tabBottom).getTabAt(4)!!.view.performLongClick()
        val test = Launcher.start(shadowOf(home).nextStartedActivity).get()
        assertTrue(test is TestActivity)
        assertEquals("测试页面", Launcher.texts(test.window.decorView).first())
        assertTrue(ShadowDialog.getLatestDialog() is LoadingDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    // ---------- version check ----------

    @Test
    fun versionRowShowsANewVersionAndItsDialogOpensTheMarket() {
        installMarket("com.xiaomi.market")
        serverWithVersionCtrl("""{"latest":25,"latestVersionName":"2.0","latestVersionMessage":"修复已知问题","recommendUpdate":19,$xiaomiMarket}""")
        val home = settingTab()
        val version = row(settingList(home), string(R.string.homeSettingVersion))
        assertEquals("有新版本", version.findViewById<TextView>(R.id.txtContent).text.toString())
        version.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is UpdateDialog)
        assertEquals(listOf("发现新版本", "发现新版本 v2.0 ，是否立即更新？", "新版本更新内容", "修复已知问题", "暂不更新", "立即更新"),
            Launcher.texts(dialog.window!!.decorView))
        assertTrue(Launcher.readable(dialog.findViewById(R.id.txtCancel)))
        dialog.findViewById<View>(R.id.txtUpdate).performClick()
        val market = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=com.elnoza.clock", market.dataString)
        assertEquals("com.xiaomi.market", market.`package`)
        assertFalse(dialog.isShowing)

        row(settingList(home), string(R.string.homeSettingVersion)).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtCancel).performClick() // 暂不更新
        assertEquals(25L, AppUpdateHelper.ignoreLatestVersionCode)
    }

    // ---------- rate in the app market ----------

    @Test
    fun theThirdFloatingClockAsksForARatingThatOpensTheMarket() {
        installMarket("com.xiaomi.market")
        serverWithVersionCtrl("""{"latest":19,$xiaomiMarket}""")
        CacheData.floatingDialogOpenCount = 2
        val (home, service) = startFloatingClock()
        idle(2)
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask is MarketRankDialog && ask.isShowing)
        ask.findViewById<View>(R.id.txtConfirm).performClick()
        assertEquals(MarketDialogStatus.Rated, CacheData.marketDialogStatus)
        val market = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=com.elnoza.clock&back=true", market.dataString)
        assertEquals("com.xiaomi.market", market.`package`)
        assertFalse(home.isFinishing)
        service.destroy()
    }

    // ---------- help links, the in-app web page ----------

    @Test
    fun tutorialOpensTheServersHelpPageWhoseScriptCanRetitleRefreshAndClose() {
        val server = Launcher.useReplacementServer().also { server = it }
        val home = settingTab()
        row(settingList(home), string(R.string.homeSettingTutorial)).performClick()
        val toWeb = shadowOf(home).nextStartedActivity
        assertEquals(WebActivity::class.java.name, toWeb.component?.className)
        val web = Launcher.start(toWeb).get().also { idle() }
        assertEquals("帮助", Launcher.texts(web.window.decorView).first())
        val webView = web.findViewById<ViewGroup>(R.id.flWebContainer).getChildAt(0) as WebView
        assertEquals("${server.url}/pages/help.html", shadowOf(webView).lastLoadedUrl)

        // the page calls the app through its script bridge
        val bridge = shadowOf(webView).getJavascriptInterface("JSCallAndroid") as JsInterface
        bridge.setTitle("使用帮助")
        idle()
        assertEquals("使用帮助", Launcher.texts(web.window.decorView).first())
        bridge.refresh()
        idle()
        assertEquals(1, shadowOf(webView).reloadInvocations)
        bridge.finish()
        idle()
        assertTrue(web.isFinishing)

        row(settingList(home), string(R.string.homeSettingQQ)).performClick()
        assertEquals("${server.url}/pages/qq.html", shadowOf(home).nextStartedActivity.getStringExtra(WebActivity.WEB_INTENT_URL))
    }

    // ---------- rules ----------

    @Test
    fun versionStatusComparesTheInstalledVersionWithTheConfiguration() {
        // this build is version 19
        fun bean(json: String) = Gson().fromJson(json, VersionCtrlBean::class.java)
        fun status(json: String) = VersionCtrlBean.getStatus(bean(json))
        assertEquals(VersionStatus.Latest, status("""{"latest":19,"unsupported":19}"""))
        assertEquals(VersionStatus.Normal, status("""{"latest":20,"recommendUpdate":18}"""))
        assertEquals(VersionStatus.Update, status("""{"latest":20,"recommendUpdate":19}"""))
        assertEquals(VersionStatus.Update, status("""{"latest":20,"recommendUpdateArr":[19]}"""))
        assertEquals(VersionStatus.Unsupported, status("""{"latest":20,"unsupported":19,"recommendUpdate":19}"""))
        assertEquals(VersionStatus.Unsupported, status("""{"latest":20,"unsupportedArr":[19]}"""))
        assertFalse(VersionStatus.Latest.hasUpdate)
        assertTrue(VersionStatus.Normal.hasUpdate)
        // an installed market's version stands for the latest one
        installMarket("com.xiaomi.market")
        AppConfigHelper.setCacheVersionCtrl(bean("""{"latest":20,"recommendUpdate":19,"marketLastest":[{"market":"xiaomi","packageName":["com.xiaomi.market"],"version":19}]}"""))
        assertEquals(VersionStatus.Latest, VersionCtrlBean.getStatus(AppConfigRepository.getVersionCtrl()))
        // an ignored version is not offered again
        AppConfigHelper.setCacheVersionCtrl(bean("""{"latest":20,"recommendUpdate":19}"""))
        AppUpdateHelper.ignoreLatestVersionCode = 20
        var checked = 0
        AppUpdateHelper.checkVersion(app, showUpdate = true, afterCheck = { checked++ })
        assertEquals(1, checked)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun marketPickTakesTheFirstConfiguredMarketThatIsInstalled() {
        AppConfigHelper.setCacheVersionCtrl(Gson().fromJson("""{"marketLastest":[
            {"market":"huawei","packageName":["com.huawei.appmarket"],"version":19},
            {"market":"vivo","packageName":["com.bbk.appstore"],"version":19},
            {"market":"xiaomi","packageName":["com.xiaomi.market"],"version":19}]}""", VersionCtrlBean::class.java))
        assertFalse(AppMarketHelper.hasMarketApp())
        MarketRankDialog.showIfNeverShown(app) // no market: no rating prompt
        assertTrue(ShadowDialog.getLatestDialog() == null)
        AppMarketHelper.rateApp()
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast())

        installMarket("com.xiaomi.market")
        installMarket("com.bbk.appstore")
        assertEquals("com.bbk.appstore", AppMarketHelper.findMarketApp()?.packageName)
        AppMarketHelper.rateApp()
        assertEquals("market://details?id=com.elnoza.clock&th_name=need_comment", shadowOf(app).nextStartedActivity.dataString)
    }
}
