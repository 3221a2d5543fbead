package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.elnoza.clock.R
import com.elnoza.common.base.AppManager
import com.elnoza.floatingclock.clockMode.base.ClockModeStatus
import com.elnoza.floatingclock.partEvent.activity.EventEditActivity
import com.elnoza.floatingclock.partEvent.activity.EventRepeatActivity
import com.elnoza.floatingclock.partEvent.activity.EventTimeActivity
import com.elnoza.floatingclock.partFeedback.activity.FeedbackActivity
import com.elnoza.floatingclock.partFeedback.activity.FeedbackDetailActivity
import com.elnoza.floatingclock.partFeedback.activity.FeedbackListActivity
import com.elnoza.floatingclock.partFeedback.activity.FeedbackType
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.activity.GalleryActivity
import com.elnoza.floatingclock.partGeneral.activity.WebActivity
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean
import com.elnoza.floatingclock.partGeneral.bean.RepeatSetting
import com.elnoza.floatingclock.partGeneral.bean.RepeatType
import com.elnoza.floatingclock.partGeneral.bean.TimeSetting
import com.elnoza.floatingclock.partGeneral.bean.UrlInfo
import com.elnoza.floatingclock.partHome.activity.MainActivity
import com.elnoza.floatingclock.partHome.helper.HomeTabType
import com.elnoza.floatingclock.partLink.activity.LinkListActivity
import com.elnoza.floatingclock.partPermission.activity.PermissionActivity
import com.elnoza.floatingclock.partRecommend.activity.RecommendDetailActivity
import com.elnoza.floatingclock.partSetting.activity.AboutActivity
import com.elnoza.floatingclock.partSetting.activity.SettingClockModeActivity
import com.elnoza.floatingclock.partSetting.activity.SettingColorActivity
import com.elnoza.floatingclock.partSetting.activity.SettingDialogStyleActivity
import com.elnoza.floatingclock.partSetting.activity.SettingEventActivity
import com.elnoza.floatingclock.partSetting.activity.SettingFloatingDialogActivity
import com.elnoza.floatingclock.partSetting.activity.SettingModeActivity
import com.elnoza.floatingclock.partSetting.activity.SettingNightModeActivity
import com.elnoza.floatingclock.partSetting.activity.SettingRecommendActivity
import com.elnoza.floatingclock.partSetting.activity.SettingTextStyleActivity
import com.elnoza.floatingclock.partSetting.activity.SettingTimeProgressActivity
import com.elnoza.floatingclock.partSetting.activity.SettingTimeSourceActivity
import com.elnoza.floatingclock.partSetting.activity.TimeSourceActivity
import com.elnoza.floatingclock.partSplash.activity.AgreementActivity
import com.elnoza.floatingclock.partSplash.activity.LinkActivity
import com.elnoza.floatingclock.partSplash.activity.SplashActivity
import com.elnoza.floatingclock.partTools.activity.ChangeIconActivity
import com.elnoza.floatingclock.partTools.activity.MaotaiActivity
import com.elnoza.floatingclock.partTools.activity.SnapUpSimulationActivity
import com.elnoza.floatingclock.partTools.activity.SnapUpSimulationSettingActivity
import com.elnoza.floatingclock.partTools.activity.SnapUpSimulationSettingTimeActivity
import com.elnoza.floatingclock.partTools.activity.SpeedTestActivity
import com.elnoza.floatingclock.partTools.activity.SpeedTestHistoryActivity
import com.elnoza.floatingclock.partTools.activity.WidgetSettingActivity
import com.elnoza.floatingclock.partTranslate.activity.ShareTranslateActivity
import com.elnoza.floatingclock.partTranslate.activity.TranslateActivity
import com.elnoza.floatingclock.partTranslate.activity.TranslateLanguageActivity
import com.elnoza.floatingclock.partUser.activity.DeleteAccountActivity
import com.elnoza.floatingclock.partUser.activity.LoginActivity
import com.elnoza.floatingclock.partUser.activity.OrderHistoryActivity
import com.elnoza.floatingclock.partUser.activity.RegisterActivity
import com.elnoza.floatingclock.partUser.activity.ResetPasswordActivity
import com.elnoza.floatingclock.partUser.activity.UserCenterActivity
import com.elnoza.floatingclock.partUser.activity.UserCenterOtherActivity
import com.elnoza.floatingclock.partVip.activity.VipCenterActivity

/**
 * 各页面的跳转入口: 构建 Intent 并启动对应页面
 */
object ActivityNavigator {

    val instance: ActivityNavigator
        get() = this

    private fun Context.launch(intent: Intent) {
        if (this !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    private fun Context.launch(target: Class<*>, init: Intent.() -> Unit = {}) =
        launch(Intent(this, target).apply(init))

    // ---------- 启动与首页 ----------

    fun openAgreement(context: Context) = context.launch(AgreementActivity::class.java)

    fun openLaunchPage(context: Context) = context.launch(SplashActivity::class.java)

    fun startSplash(context: Context, uri: Uri?) = context.launch(SplashActivity::class.java) { data = uri }

    /**
     * 以深链打开, 交给 LinkActivity 解析
     */
    fun openLink(context: Context, uri: Uri? = null) = context.launch(LinkActivity::class.java) {
        action = Intent.ACTION_VIEW
        data = uri
    }

    fun openHome(context: Context) = context.launch(MainActivity::class.java) {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    fun openMain(context: Context) = openHome(context)

    fun openHomePage(context: Context) = openHome(context)

    fun goHome(context: Context) = openHome(context)

    fun startMain(context: Context, uri: Uri?) = context.launch(MainActivity::class.java) {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        data = uri
    }

    fun startMainWithTab(context: Context, tab: HomeTabType, subTab: Int? = null) = context.launch(MainActivity::class.java) {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        putExtra(MainActivity.INTENT_TAB, tab.index)
        subTab?.let { putExtra(MainActivity.INTENT_SUB_TAB, it) }
    }

    fun exitApp(activity: Activity) {
        activity.finish()
        AppManager.exitAppOrBackground()
    }

    // ---------- 网页 ----------

    fun openWebPage(context: Context, url: String?, title: String?) = context.launch(WebActivity::class.java) {
        putExtra(WebActivity.WEB_TYPE, WebActivity.WEB_TYPE_URL)
        putExtra(WebActivity.WEB_INTENT_URL, url)
        putExtra(WebActivity.WEB_INTENT_TITLE, title)
    }

    private fun openLinkPage(context: Context, link: UrlInfo?, @StringRes titleRes: Int) = context.launch(WebActivity::class.java) {
        putExtra(WebActivity.WEB_TYPE, WebActivity.WEB_TYPE_URL)
        putExtra(WebActivity.WEB_INTENT_URL, UrlInfo.resolveUrl(link))
        putExtra(WebActivity.WEB_INTENT_TITLE_RES, titleRes)
    }

    fun openPrivacyPolicy(context: Context) = openLinkPage(context, AppConfigRepository.getLinksInfo()?.privacy, R.string.privacy)

    fun openTerms(context: Context) = openLinkPage(context, AppConfigRepository.getLinksInfo()?.terms, R.string.agreement)

    fun openMembership(context: Context) = openLinkPage(context, AppConfigRepository.getLinksInfo()?.membership, R.string.membershipAgreement)

    fun startGallery(context: Context, vararg urls: String, index: Int = 0) = context.launch(GalleryActivity::class.java) {
        putExtra(GalleryActivity.URL_LIST, arrayListOf(*urls))
        putExtra(GalleryActivity.INDEX, index)
    }

    fun openImagePreview(context: Context, urls: Array<String>) = startGallery(context, *urls)

    // ---------- 事件 ----------

    fun openNewEvent(context: Context, event: EventBean? = null) = context.launch(EventEditActivity::class.java) {
        putExtra(EventEditActivity.INTENT_EVENT, event)
        putExtra(EventEditActivity.INTENT_IS_EDIT, false)
    }

    fun openEventEditor(context: Context) = openNewEvent(context)

    fun openEditEvent(context: Context, event: EventBean) = context.launch(EventEditActivity::class.java) {
        putExtra(EventEditActivity.INTENT_EVENT, event)
        putExtra(EventEditActivity.INTENT_IS_EDIT, true)
    }

    fun openRepeat(context: Context, setting: RepeatSetting?): Intent =
        Intent(context, EventRepeatActivity::class.java).putExtra(EventRepeatActivity.INTENT_SETTING, setting)

    fun createEventTimeIntent(context: Context, repeatType: RepeatType?, timeSetting: TimeSetting?): Intent =
        Intent(context, EventTimeActivity::class.java)
            .putExtra(EventTimeActivity.INTENT_REPEAT_TYPE, repeatType)
            .putExtra(EventTimeActivity.INTENT_TIME_LIST, timeSetting)

    fun openSettingEvent(context: Context) = context.launch(SettingEventActivity::class.java)

    fun startSettingEvent(context: Context) = openSettingEvent(context)

    // ---------- 链接、推荐、工具 ----------

    fun openLinkList(context: Context) = context.launch(LinkListActivity::class.java)

    fun createLinkListIntent(context: Context): Intent = LinkListActivity.newIntent(context)

    fun openRecommendDetail(context: Context, bean: RecommendBean) = context.launch(RecommendDetailActivity::class.java) {
        putExtra(RecommendDetailActivity.INTENT_RECOMMEND_BEAN, bean)
    }

    fun openRecommendSetting(context: Context) = context.launch(SettingRecommendActivity::class.java)

    fun openSpeedTest(context: Context) = context.launch(SpeedTestActivity::class.java)

    fun startSpeedTestHistory(context: Context) = context.launch(SpeedTestHistoryActivity::class.java)

    fun openSnapUpSimulation(context: Context) = context.launch(SnapUpSimulationActivity::class.java)

    fun startSnapUpSimulationSetting(context: Context) = context.launch(SnapUpSimulationSettingActivity::class.java)

    fun openSnapUpSimulationSetting(context: Context) = context.launch(SnapUpSimulationSettingTimeActivity::class.java)

    fun openMaotai(context: Context) = context.launch(MaotaiActivity::class.java)

    fun openWidgetSettings(context: Context) = context.launch(WidgetSettingActivity::class.java)

    fun openChangeIcon(context: Context) = context.launch(ChangeIconActivity::class.java)

    // ---------- 悬浮窗与时钟设置 ----------

    fun openFloatingDialogSetting(context: Context) = context.launch(SettingFloatingDialogActivity::class.java)

    fun openDialogStyleSetting(context: Context) = context.launch(SettingDialogStyleActivity::class.java)

    fun startSettingColor(context: Context) = context.launch(SettingColorActivity::class.java)

    fun openTextStyleSettings(context: Context) = context.launch(SettingTextStyleActivity::class.java)

    fun openClockModeSetting(context: Context) = context.launch(SettingClockModeActivity::class.java)

    fun startSettingMode(context: Context, mode: ClockModeStatus) = context.launch(SettingModeActivity::class.java) {
        putExtra(SettingModeActivity.INTENT_MODE, mode.name)
    }

    fun openTimeProgressSetting(context: Context) = context.launch(SettingTimeProgressActivity::class.java)

    fun openTimeSourceSettings(context: Context) = context.launch(SettingTimeSourceActivity::class.java)

    fun startTimeSource(context: Context) = context.launch(TimeSourceActivity::class.java)

    fun openNightModeSetting(context: Context) = context.launch(SettingNightModeActivity::class.java)

    fun openPermission(context: Context) = context.launch(PermissionActivity::class.java)

    fun openAbout(context: Context) = context.launch(AboutActivity::class.java)

    // ---------- 翻译 ----------

    fun startTranslate(context: Context) = context.launch(TranslateActivity::class.java)

    fun openTranslateSettings(context: Context) = context.launch(TranslateLanguageActivity::class.java)

    fun startTranslateSettings(context: Context) = openTranslateSettings(context)

    fun openTranslateMore(context: Context) = openTranslateSettings(context)

    fun startTranslateLanguage(context: Context, code: String?) = context.launch(TranslateLanguageActivity::class.java) {
        putExtra(TranslateLanguageActivity.LANGUAGE_CODE, code)
    }

    fun shareTranslate(context: Context) = ShareTranslateActivity.start(context)

    // ---------- 反馈 ----------

    fun openDefaultFeedback(context: Context) = context.launch(FeedbackActivity::class.java)

    fun openFeedback(context: Context, feedbackId: Int?) = context.launch(FeedbackActivity::class.java) {
        putExtra(FeedbackActivity.FEEDBACK_ID, feedbackId ?: -1)
    }

    fun startFeedback(context: Context, type: FeedbackType, content: String?) = context.launch(FeedbackActivity::class.java) {
        putExtra(FeedbackActivity.FEEDBACK_TYPE, type)
        putExtra(FeedbackActivity.FEEDBACK_CONTENT, content)
    }

    fun openFeedbackList(context: Context) = context.launch(FeedbackListActivity::class.java)

    fun openFeedbackDetail(context: Context, feedbackId: Int?) = context.launch(FeedbackDetailActivity::class.java) {
        putExtra(FeedbackDetailActivity.FEEDBACK_ID, feedbackId ?: -1)
    }

    // ---------- 账号与会员 ----------

    fun startLogin(context: Context) = context.launch(LoginActivity::class.java)

    fun startRegister(context: Context, account: String? = null, openId: String? = null) = context.launch(RegisterActivity::class.java) {
        putExtra(RegisterActivity.REGISTER_ACCOUNT, account)
        putExtra(RegisterActivity.REGISTER_OPEN_ID, openId)
    }

    fun openUserCenter(context: Context) = context.launch(UserCenterActivity::class.java)

    fun openUserCenterOther(context: Context) = context.launch(UserCenterOtherActivity::class.java)

    fun startResetPassword(context: Context, account: String? = null) = context.launch(ResetPasswordActivity::class.java) {
        putExtra(ResetPasswordActivity.ACCOUNT_ID, account)
    }

    fun openResetPassword(context: Context) = startResetPassword(context)

    fun openDeleteAccount(context: Context) = context.launch(DeleteAccountActivity::class.java)

    fun openOrderHistory(context: Context) = context.launch(OrderHistoryActivity::class.java)

    fun openVipCenter(context: Context) = context.launch(VipCenterActivity::class.java)
}
