/*
 * Decides at launch whether to show the splash screen or send the user elsewhere. It checks, in
 * order: a launch that is not the task root while the app is not alive and the task is not
 * cleared, an agreement not yet accepted, a pending crash-recovery prompt, and VIP status. Each
 * early branch calls callActivityOnCreate instead of super.onCreate, then navigates or shows a
 * dialog, and returns. Only the remaining case sets up the splash layout, keeping the system
 * splash visible while helper.isAdReady() returns true. Every finish() applies the fade
 * transition.
 */
package com.elnoza.floatingclock.partSplash.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.afterLayout
import com.elnoza.base.ext.applyTransition
import com.elnoza.base.ext.setBottomMargin
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivitySplashBinding
import com.elnoza.common.base.AppManager
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.partSplash.helper.SplashHelper
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.utils.CrashRecoveryUtil
import com.elnoza.floatingclock.utils.ProhibitAD
import dialog.DialogFactory
import toast.ToastUtil

@SuppressLint("CustomSplashScreen")
@ProhibitAD
class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    private var splashScreen: SplashScreen? = null
    /**
     * Created lazily on first use, which happens only on the full splash path, in initView or the
     * keep-on-screen check.
     */
    private val helper by lazy { SplashHelper(this, binding) }

    override fun finish() {
        applyTransition(showAnimation = false, R.anim.fade_in, R.anim.fade_out)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before any branch because the splash API must be set up before super.onCreate;
        // early branches get it too but leave at once.
        splashScreen = installSplashScreen()

        if (!isTaskRoot && !AppManager.instance.isAppAlive() && !AppManager.instance.isTaskCleared()) {
            // 不是任务栈根页面时，不再执行 Splash 流程
            callActivityOnCreate(savedInstanceState)
            // 跳转链接处理
            if (CacheData.instance.agreedToAgreement && intent.data != null) {
                // A deep link is forwarded only if the agreement was accepted; otherwise it is
                // dropped.
                ActivityNavigator.instance.startMain(this, intent.data)
            }
            finish()
            return
        }
        if (!CacheData.instance.agreedToAgreement) {
            callActivityOnCreate(savedInstanceState)
            ActivityNavigator.instance.openAgreement(this)
            finish()
            return
        }
        // 检测到上次崩溃时，引导用户清除数据
        if (CrashRecoveryUtil.shouldPromptClearData()) {
            callActivityOnCreate(savedInstanceState)
            DialogFactory.instance.create()
                .setTitle(R.string.crashRecoveryDialogTitle)
                .setMessage(R.string.crashRecoveryDialogMessage)
                .setPositiveButton(R.string.crashRecoveryDialogConfirm) {
                    // clearUserData returns false on failure; either way the activity finishes
                    // without opening main.
                    if (!CrashRecoveryUtil.clearUserData()) {
                        // 清除数据失败，弹Toast提示用户
                        ToastUtil.show(R.string.crashRecoveryClearDataFailed)
                    } else {
                        // 清除数据成功，弹Toast提示用户
                        ToastUtil.show(R.string.crashRecoveryClearDataSuccess)
                    }
                    // 关闭当前页面
                    finish()
                }
                .setNegativeButton(R.string.crashRecoveryDialogCancel) {
                    CrashRecoveryUtil.resetClearDataPrompt() // 用户点了取消，保留数据
                    ActivityNavigator.instance.openMain(this)
                    finish()
                }
                .setCancelable(false)
                .show(this)
            // Returns without finishing; the dialog cannot be cancelled, so one of its buttons
            // must be pressed to finish the activity.
            return
        }
        if (UserData.isVip()) {
            callActivityOnCreate(savedInstanceState)
            if (intent.data != null) {
                ActivityNavigator.instance.startMain(this, intent.data)
            } else {
                ActivityNavigator.instance.openMain(this)
            }
            finish()
            return
        }
        // Only this path reaches the base onCreate.
        super.onCreate(savedInstanceState)

        // 设置自定义启动页条件
        splashScreen?.setKeepOnScreenCondition { helper.isAdReady() }
    }

    override fun onNavigationBarHeightChanged(naviHeight: Int) {
        // Keeps the go-home text 15dp above the navigation bar, for example 15dp in pixels plus a
        // 48px bar height.
        binding.txtGoHome.setBottomMargin(DpUtil.dp(15) + naviHeight)
    }

    override fun onStatusBarHeightChanged(statusHeight: Int) {
    }

    override fun ActivitySplashBinding.initView() {
        helper.registerListeners()
        this@SplashActivity.afterLayout {
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
    }
}
