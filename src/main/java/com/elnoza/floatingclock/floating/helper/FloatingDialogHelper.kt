/*
 * Starts and stops the floating clock in one of two modes: a PipActivity launch or the
 * FloatDialogService overlay. start picks the mode, stops the other mode if it is showing, and
 * runs the update check, whose callback calls the mode's start method. That method launches
 * directly for a VIP whose permission is granted, launches a coroutine block when neither
 * `starting` nor the feature flag is set, and otherwise shows a permission dialog whose callback
 * launches. Each launch path increments CacheData.floatingDialogOpenCount, and running state is
 * read from FloatDialogService and AppManager rather than kept here.
 */
package com.elnoza.floatingclock.floating.helper

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.elnoza.clock.R
import com.elnoza.common.base.AppManager
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.dialog.permission.PermissionDialog
import com.elnoza.floatingclock.dialog.permission.PermissionFloatingDialog
import com.elnoza.floatingclock.dialog.permission.PermissionItem
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.pip.PipActivity
import com.elnoza.floatingclock.floating.service.FloatDialogService
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.helper.AppUpdateHelper
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.utils.ActivityLauncher
import com.elnoza.floatingclock.utils.AppMarketHelper
import com.elnoza.floatingclock.utils.FeedbackUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import dialog.DialogFactory
import settings.ClockSettings
import logging.AppLog
import toast.ToastUtil
object FloatingDialogHelper {
    /**
     * Returns the object itself, so callers can use an instance accessor.
     */
    val instance get() = this

    // 是否启动逻辑进行中
    internal var starting = false

    /**
     * 一键开启/关闭悬浮窗
     */
    fun start(activity: AppCompatActivity, activityResumeRefresh: Boolean = false) {
        // 卓易版本的画中画模式切换为悬浮窗模式
        if (AppMarketHelper.isZhuoyiInstalled) {
            // This rewrites the stored setting rather than overriding it for this call, so every
            // later call also sees AlertWindow.
            if (ClockSettings.floatingMode == FloatingMode.Pip) {
                ClockSettings.floatingMode = FloatingMode.AlertWindow
            }
        }

        // 启动悬浮窗
        when (ClockSettings.floatingMode) {
            FloatingMode.Pip -> {
                if (isPipActivityRunning()) return // 已经启动
                // Stopping the overlay service first keeps the two modes from showing at the same
                // time.
                if (isServiceRunning()) stopFloating()

                // 画中画先检查更新
                AppUpdateHelper.checkVersion(activity, true, {
                    // The launch continues only through this lambda passed to
                    // AppUpdateHelper.checkVersion.
                    startPipMode(activity, activityResumeRefresh)
                })
            }

            FloatingMode.AlertWindow -> {
                if (isServiceRunning()) return // 已经启动
                // This mirrors the PiP branch: any running PipActivity is finished before the
                // overlay starts.
                if (isPipActivityRunning()) stopFloating()

                // 悬浮窗检查更新
                AppUpdateHelper.checkVersion(activity, true, {
                    startAlertWindowMode(activity, activityResumeRefresh)
                })
            }
        }
    }

    /**
     * 使用应用上下文直接开启浮动窗口（仅会员）
     */
    fun startWithoutActivity() {
        // 卓易版本的画中画模式切换为悬浮窗模式
        if (AppMarketHelper.isZhuoyiInstalled) {
            if (ClockSettings.floatingMode == FloatingMode.Pip) {
                ClockSettings.floatingMode = FloatingMode.AlertWindow
            }
        }
        // The vibration happens before the VIP check, so a non-VIP call still vibrates even though
        // nothing opens.
        if (ClockSettings.isFeedbackEnabled()) FeedbackUtils.vibrate()
        // A non-VIP call ends here with no dialog, since there is no activity to show one from.
        if (UserData.isVip()) {
            when (ClockSettings.floatingMode) {
                FloatingMode.Pip -> {
                    run {
                        // This launches from the application context with no PiP permission check,
                        // unlike startPipMode.
                        MyApplication.instance.startActivityWithTask<PipActivity>()
                    }
                    CacheData.floatingDialogOpenCount += 1
                }

                FloatingMode.AlertWindow -> {
                    // The service starts without an overlay permission check on this path.
                    FloatDialogService.startService()
                    CacheData.floatingDialogOpenCount += 1
                }
            }
        }
    }

    /**
     * 画中画模式
     */
    private fun startPipMode(activity: AppCompatActivity, activityResumeRefresh: Boolean) {
        // 是否有权限
        val vip = UserData.isVip()

        // This is a three-way choice. A VIP with PiP permission launches at once. A non-VIP with
        // starting false and the feature disabled goes to the coroutine block. Every other case
        // gets the permission dialog, for example a VIP without permission, or any call while
        // starting is true.
        if (vip && PermissionItem.pipPermission().isGranted) {
            run {
                activity.startActivityWithTask<PipActivity>()
            }
            // The counter counts launch requests, not confirmed displays.
            CacheData.floatingDialogOpenCount += 1
        } else if (!starting && !AppConfigRepository.isFeatureEnabled()) {
            // 获取ping值
            CoroutineScope(Dispatchers.Main).launch(
                block = FloatingDialogHelperStartClosure1x1(activity, activityResumeRefresh)
            )
        } else {
            // 有权限直接启动，无权限请求权限
            requestPermissionAndStart(activity, activityResumeRefresh)
        }
    }

    /**
     * 悬浮窗模式
     */
    private fun startAlertWindowMode(activity: AppCompatActivity, activityResumeRefresh: Boolean) {
        // 是否有权限
        val vip = UserData.isVip()

        // This is the same decision as startPipMode but uses the overlay permission, and only this
        // direct path vibrates before starting.
        if (vip && PermissionItem.overlayPermission().isGranted) {
            if (ClockSettings.isFeedbackEnabled()) FeedbackUtils.vibrate()
            FloatDialogService.startService()
            CacheData.floatingDialogOpenCount += 1
        } else if (!starting && !AppConfigRepository.isFeatureEnabled()) {
            // 获取ping值
            CoroutineScope(Dispatchers.Main).launch(
                block = FloatingDialogHelperStartClosure2x1(activity, activityResumeRefresh)
            )
        } else {
            // 有权限直接启动，无权限请求权限
            requestPermissionAndStart(activity, activityResumeRefresh)
        }
    }

    /**
     * 请求权限再启动
     */
    internal fun requestPermissionAndStart(activity: AppCompatActivity, activityResumeRefresh: Boolean) {
        // The mode is re-read from settings rather than passed in, so the dialog always matches
        // the current setting.
        when (ClockSettings.floatingMode) {
            FloatingMode.Pip -> {
                // The running check is repeated because this internal entry can be reached without
                // going through start.
                if (isPipActivityRunning()) return // 已经启动

                // 弹出权限说明框，检测画中画权限
                PermissionDialog.show(
                    manager = activity.supportFragmentManager,
                    permissions = arrayOf(PermissionItem.pipPermission()),
                    afterGranted = { startPipAfterPermission(activityResumeRefresh, activity) }
                )
            }

            FloatingMode.AlertWindow -> {
                if (isServiceRunning()) return // 已经启动

                // 悬浮窗权限
                PermissionFloatingDialog.show(activity.supportFragmentManager) {
                    // This runs only from the dialog's callback, after it reports the overlay
                    // permission as granted.
                    startAlertWindowAfterPermission(activityResumeRefresh, activity)
                }
            }
        }
    }

    /**
     * 权限获取后开启画中画
     */
    private fun startPipAfterPermission(activityResumeRefresh: Boolean, activity: AppCompatActivity) {
        // The interstitial ad is skipped when activityResumeRefresh is true; toggle always passes
        // false.
        if (!activityResumeRefresh) ActivityLauncher.showInterstitialAd(activity)
        if (ClockSettings.isFeedbackEnabled()) FeedbackUtils.vibrate()
        run {
            activity.startActivityWithTask<PipActivity>()
        }
        // This is counted the same way as the direct launch in startPipMode.
        CacheData.floatingDialogOpenCount += 1
    }

    /**
     * 权限获取后开启悬浮窗
     */
    private fun startAlertWindowAfterPermission(activityResumeRefresh: Boolean, activity: AppCompatActivity) {
        if (!activityResumeRefresh) ActivityLauncher.showInterstitialAd(activity)
        if (ClockSettings.isFeedbackEnabled()) FeedbackUtils.vibrate()
        FloatDialogService.startService()
        CacheData.floatingDialogOpenCount += 1
    }

    /**
     * 停止浮动窗口
     */
    fun stopFloating() {
        // The vibration happens only when something is actually showing, and both stops run
        // whichever mode is active.
        if (isServiceRunning() || isPipActivityRunning()) {
            if (ClockSettings.isFeedbackEnabled()) FeedbackUtils.vibrate()
            FloatDialogService.stopService()
            AppManager.finishActivities(PipActivity::class.java)
        }
    }

    /**
     * 开启/关闭浮动窗口
     */
    fun toggle(activity: AppCompatActivity) {
        if (!isServiceRunning() && !isPipActivityRunning()) {
            // This uses the default activityResumeRefresh of false, so the permission paths may
            // show an ad.
            start(activity)
        } else {
            stopFloating()
        }
    }

    /**
     * 悬浮窗是否开启
     */
    fun isServiceRunning(): Boolean {
        // Overlay state comes from the service itself rather than a flag kept in this object.
        return FloatDialogService.isRunning()
    }

    /**
     * 悬浮窗或画中是否开启
     */
    fun isFloatingShowing(): Boolean {
        return isPipActivityRunning() || isServiceRunning()
    }

    /**
     * 画中画界面是否开启
     */
    fun isPipActivityRunning(): Boolean {
        // PiP state comes from AppManager's record of running activities.
        return AppManager.isActivityRunning(PipActivity::class.java)
    }

    /**
     * 无网络弹框
     */
    internal fun showNoNetworkDialog(context: Context) {
        // This is not called within this object.
        DialogFactory.create()
            .title(R.string.dialogNoNetworkTitle)
            .message(R.string.dialogNoNetworkMessage)
            .positiveButton(R.string.dialogNoNetworkConfirm) {
                // The positive button opens wireless settings, with fallbacks.
                openWirelessSettings(context)
            }
            .negativeButton(R.string.close)
            .show(context)
    }

    /**
     * 无网络点击事件
     */
    private fun openWirelessSettings(context: Context) {
        // The method tries wireless settings first, then general settings, then a toast. Each
        // return stops at the first successful launch.
        try {
            context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            return
        } catch (e: Exception) {
            AppLog.e(e, "AppLog_tryOrNull")
            e.printStackTrace()
        }
        try {
            context.startActivity(Intent(Settings.ACTION_SETTINGS))
            return
        } catch (e: Exception) {
            AppLog.e(e, "AppLog_tryOrNull")
            e.printStackTrace()
        }
        // This is reached only if both startActivity calls threw.
        ToastUtil.show(R.string.dialogNoNetworkFailed)
    }
}
