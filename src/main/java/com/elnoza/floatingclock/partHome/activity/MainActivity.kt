/*
 * Runs the home screen, where a bottom tab bar drives HomeTabManager to place tab fragments into
 * one or two containers. In initView the clock fragment is attached, the tabs start on the
 * intent's tab or Clock, and split mode is computed. The intent is then handled last, so a deep
 * link or tab extra has the final say. Later inset changes recompute the width check and reassign
 * isSplitScreen, whose delegate calls onSplitScreen to change the column mode and the selected
 * tab. The selected tab is saved and restored under the same key as the tab extra, and back
 * presses follow a two-step exit.
 */
package com.elnoza.floatingclock.partHome.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.tabs.TabLayout
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.isApiAtLeast
import com.elnoza.base.ext.onBackPress
import com.elnoza.base.ext.overrideTransitionDirection
import com.elnoza.base.ext.postDelayedSafe
import com.elnoza.base.ext.toMillis
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityMainBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.dialog.MarketRankDialog
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.partGeneral.activity.TestActivity
import com.elnoza.floatingclock.partGeneral.mvvm.vm.TimeDiffVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.TimeSourceVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM
import com.elnoza.floatingclock.partHome.helper.HomeTabManager
import com.elnoza.floatingclock.partHome.helper.HomeTabType
import com.elnoza.floatingclock.partHome.mvvm.vm.HomeVM
import com.elnoza.floatingclock.partTranslate.activity.TranslateLanguageActivity
import com.elnoza.floatingclock.partVip.activity.VipCenterActivity
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.utils.ActivityLauncher
import com.elnoza.mvvm.extend.flowLaunch
import app.navigation.SplitRules
import support.UriRouter
import tabs.TabHelper
import toast.ToastHelper
import logging.delegate
import logging.tryOrNull
class MainActivity : BaseActivity<ActivityMainBinding>() {
    companion object {
        /**
         * Key for the tab index extra, also reused as the bundle key for the saved HomeTabType.
         */
        const val INTENT_TAB = "tab"
        const val INTENT_SUB_TAB = "sub_tab"

        /**
         * A missing extra reads as -1 and goes to fromIndex; a null result means no tab was
         * requested.
         */
        private fun tabOf(intent: Intent) = HomeTabType.fromIndex(intent.getIntExtra(INTENT_TAB, -1))

        /**
         * -1 marks the extra as absent and becomes null, so sub tab -1 can never be requested.
         */
        private fun subTabOf(intent: Intent) = intent.getIntExtra(INTENT_SUB_TAB, -1).takeIf { it != -1 }

    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private var lastBackTime: Long = 0
    private val timeDiffVM by viewModels<TimeDiffVM>()
    private val timeSourceVM by viewModels<TimeSourceVM>()
    val homeVM by viewModels<HomeVM>()
    private val userVM by viewModels<UserVM>()
    private val tabHelper by lazy { TabHelper(binding.tabBottom) }
    private val fragmentHelper by lazy {
        HomeTabManager(
            supportFragmentManager,
            binding.flFragmentRoot,
            binding.flFragmentRoot2
        )
    }

    // 是否启用分屏模式
    private var isSplitScreen by delegate(false, { onSplitScreen(it) })

    /**
     * Starts true and becomes false on the first value from userVM.tokenFlow.
     */
    var isFirstTokenRefresh = true

    /**
     * Outside split mode, back on any tab but the first only returns to tab 0. Otherwise a press
     * more than 2000 ms after lastBackTime shows a toast and records the time. For example, a
     * press at 10000 ms toasts, and a press at 11500 ms is 1500 ms later, so the activity exits.
     * If tryOrNull yields null, the activity finishes anyway.
     */
    private fun handleHomeBackPress() = onBackPress {
        tryOrNull {
            if (binding.tabBottom.selectedTabPosition != 0 && !isSplitScreen) {
                binding.tabBottom.selectTab(binding.tabBottom.getTabAt(0))
                return@tryOrNull
            }
            if (currentTimeMillis() - lastBackTime > 2000) {
                ToastHelper.show(R.string.homePressBackExit)
                lastBackTime = currentTimeMillis()
                return@tryOrNull
            }
            // The floating clock is stopped only when its service is running, before finishing.
            FloatingDialogHelper.takeIf {
                it.isServiceRunning()
            }?.stopFloating()
            finish()
        } ?: finish()
    }

    /**
     * Without a URI, the tab extra picks the tab and the sub tab applies only when a tab resolved.
     * With a URI, routing goes to UriRouter instead, and the extras are ignored.
     */
    private fun handleNewIntent(intent: Intent, isOnCreate: Boolean = false) {
        if (intent.data == null) {
            tabOf(intent)?.let {
                setSelectedTab(it)
                subTabOf(intent)?.let { subTab -> fragmentHelper.setCurrentFragmentTab(subTab) }
            }
            return
        }

        binding.root.run {
            // On first creation the route waits 0.3.toMillis; later intents pass a null delay.
            postDelayedSafe(if (isOnCreate) 0.3.toMillis else null) {
                UriRouter.route(this@MainActivity, intent.data)
            }
        }
    }

    /**
     * The width argument is ignored; SplitRules decides from the activity itself.
     */
    private fun onScreenWidthChange(width: Int) {
        isSplitScreen = SplitRules.isWideScreen(this)
    }

    private fun setSelectedTab(tab: HomeTabType) = tabHelper.selectTab(tab)
    private fun getSelectedTab() = tabHelper.currentTab()

    override val bottomView: TabLayout get() = binding.tabBottom

    override fun initData() {
        // Posted to the root view, so the time offset is fetched after the current setup returns.
        binding.root.post { timeDiffVM.getCurrentTimeDiff() }
        ActivityLauncher.showInterstitialAd(this)
    }

    override fun initObserve() {
        flowLaunch {
            // Each change of time source fetches the offset again.
            timeSourceVM.sourceChange.collect {
                timeDiffVM.getCurrentTimeDiff()
            }
        }
        flowLaunch {
            userVM.tokenFlow.collect {
                isFirstTokenRefresh = false
            }
        }
    }

    override fun ActivityMainBinding.initView() {
        userVM.refreshToken()
        addOnNewIntentListener { handleNewIntent(it, false) }
        handleHomeBackPress()
        fragmentHelper.ensureClockAttached()
        // ensureClockAttached runs first so the clock fragment exists before the initial tab is
        // selected.
        tabHelper.setup(tabOf(intent) ?: HomeTabType.Clock) {
            fragmentHelper.selectTab(it)
        }
        // This may change the tab chosen above, for example from Clock to Event when the window is
        // wide.
        onScreenWidthChange(getScreenWidth())

        // In debug mode only, long-pressing tabs 0, 1, 2 and 4 opens developer screens.
        if (MyApplication.instance.isDebugMode) {
            tabBottom.getTabAt(0)?.view?.setOnLongClickListener {
                MarketRankDialog.show(this@MainActivity)
                true
            }
        }

        if (MyApplication.instance.isDebugMode) {
            tabBottom.getTabAt(1)?.view?.setOnLongClickListener {
                startActivity(Intent(this@MainActivity, TranslateLanguageActivity::class.java))
                true
            }
        }

        if (MyApplication.instance.isDebugMode) {
            tabBottom.getTabAt(2)?.view?.setOnLongClickListener {
                UserData.getVipType()
                startActivity(Intent(this@MainActivity, VipCenterActivity::class.java))
                true
            }
        }


        if (MyApplication.instance.isDebugMode) {
            tabBottom.getTabAt(4)?.view?.setOnLongClickListener {
                startActivity(Intent(this@MainActivity, TestActivity::class.java))
                true
            }
        }

        handleNewIntent(intent, isOnCreate = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overrideTransitionDirection(true, R.anim.fade_in, R.anim.fade_out)
        super.onCreate(savedInstanceState)
    }

    /**
     * Each insets change rechecks the width, so split mode follows window resizes.
     */
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        onScreenWidthChange(getScreenWidth())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        ((if (isApiAtLeast(33)) {
            savedInstanceState.getSerializable(INTENT_TAB, HomeTabType::class.java)
        } else {
            null
        }) ?: savedInstanceState.getSerializable(INTENT_TAB) as? HomeTabType)?.also { tabType ->
            setSelectedTab(tabType)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.root.post {
            resetImmersionBar()
        }

        // In picture-in-picture mode, relaunching with SINGLE_TOP and REORDER_TO_FRONT brings the
        // existing instance forward instead of stacking a new one.
        if (isInPictureInPictureMode) {
            startActivity(
                Intent(this, MainActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                )
            )
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current tab as Serializable under INTENT_TAB for onRestoreInstanceState.
        outState.putSerializable(INTENT_TAB, getSelectedTab())
    }

    /**
     * Entering split mode moves a Clock selection to Event and keeps any other tab. Leaving it
     * always selects Clock, for example Event becomes Clock.
     */
    fun onSplitScreen(newValue: Boolean) {
        fragmentHelper.setDoubleColumn(newValue)
        tabHelper.setSplitMode(newValue)
        if (newValue) {
            if (getSelectedTab() == HomeTabType.Clock) {
                setSelectedTab(HomeTabType.Event)
            }
        } else {
            setSelectedTab(HomeTabType.Clock)
        }
    }
}
