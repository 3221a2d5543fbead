package com.elnoza.floatingclock

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Bundle
import java.util.Locale
import com.elnoza.base.BaseApplication
import com.elnoza.base.ext.generateUuid
import com.elnoza.cache.CacheStore
import com.elnoza.cache.StringCacheProperty
import com.elnoza.cache.engine.DatastoreEngine
import com.elnoza.common.base.AppManager
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.config.AppChannel
import com.elnoza.floatingclock.config.ServerConfig
import com.elnoza.floatingclock.partGeneral.AppConfigHelper
import com.elnoza.floatingclock.partTranslate.helper.TranslateModelDownloadManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.elnoza.floatingclock.utils.ActivityLauncher
import com.elnoza.floatingclock.utils.CrashRecoveryUtil
import analytics.UmengAnalytics
import app.navigation.SplitRules
import app.payment.PaymentManager
import app.reminder.AutoNaviAlarm
import app.reminder.NotificationAlarm
import app.widget.update.WidgetUpdater
import com.elnoza.sdk.wechat.WechatUtil
import event.EventKeys
import crashreport.CrashReporter

/**
 * 应用入口: 装好缓存与崩溃记录; 同意隐私协议后再初始化各组件
 */
class MyApplication : BaseApplication() {
    companion object {
        val instance: MyApplication
            get() = BaseApplication.instance as MyApplication

        /**
         * 是否连接测试服务器
         */
        val testServer: Boolean
            get() = instance.isDebugMode && server.ServerConfig.selectedServer()?.isTest == true

        /**
         * 国内版本: 中文环境
         */
        private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
        private const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
        private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
        private const val ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID"

        /**
         * 是否有页面处于前台(已启动未停止)
         */
        fun isInForeground(): Boolean = instance.startedActivities > 0

        fun isDomesticVersion(): Boolean = Locale.getDefault().language == Locale.CHINESE.language
    }

    /**
     * 安装标识: 首次读取时生成并存入缓存
     */
    override val key: String by lazy {
        val installId = StringCacheProperty("installId")
        installId.currentValue ?: generateUuid().also {
            installId.currentValue = it
            installId.apply()
        }
    }

    override val isDebugMode: Boolean
        get() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    private var startedActivities = 0

    private var backFromBackground = false

    private val channelId: String
        get() = AppChannel.getCurrentChannel().id

    override val currentActivity: Activity?
        get() = AppManager.currentActivity

    override fun onCreate() {
        super.onCreate()
        CacheStore.setEngine(DatastoreEngine)
        CrashRecoveryUtil.installCrashHandler()
        CacheData.openCount += 1 // 打开次数, 广告是否到期据此判断
        ServerConfig.init()
        TranslateModelDownloadManager.init() // 语言包下载进度、完成与删除的回调转发到 EventBus
        Fresco.initialize(
            this,
            ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .apply { experiment().setNativeCodeDisabled(true) }
                .build(),
            null,
            false
        )
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                // 从后台回到前台 (此前已有页面显示过)
                if (startedActivities++ == 0 && AppManager.currentActivity != null) backFromBackground = true
            }
            override fun onActivityResumed(activity: Activity) {
                AppManager.currentActivity = activity
            }
            override fun onActivityPostResumed(activity: Activity) {
                // 回到前台的页面显示后, 展示到期的广告
                if (backFromBackground) {
                    backFromBackground = false
                    ActivityLauncher.showAdOnResume()
                }
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // 已同意协议时直接初始化, 否则等 AgreementActivity 同意后调用
        if (CacheData.agreedToAgreement) {
            appInitOnIo()
            initComponents()
            initServices()
        }
    }

    /**
     * 可在后台线程进行的初始化
     */
    fun appInitOnIo() {
        UmengAnalytics.preInit(UMENG_APP_KEY, channelId)
        AppConfigHelper.refreshAll()
    }

    /**
     * 需要在主线程进行的组件初始化
     */
    fun initComponents() {
        CrashReporter.init(BUGLY_APP_ID, channelId)
        UmengAnalytics.init()
        ActivityLauncher.initAdSdk(channelId)
        WechatUtil.init(WECHAT_APP_ID, channelId)
        PaymentManager.initAlipay(ALIPAY_APP_ID) { EventKeys.payResultKey().post(it) }
        SplitRules.registerRules()
    }

    /**
     * 启动常驻的服务与提醒
     */
    fun initServices() {
        NotificationAlarm.onStart()
        AutoNaviAlarm.registerReceivers()
        AutoNaviAlarm.onStart()
        WidgetUpdater.register() // 事件变化时刷新桌面小组件
        // 亮屏时重新计算自动导航的闹钟
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = AutoNaviAlarm.onScreenOn()
        }, IntentFilter(Intent.ACTION_SCREEN_ON))
    }
}
