/*
 * Runs the clock tab of the home screen. It links view-model flows to a set of helpers that are
 * built lazily, sizes the clock area from window insets, and drives a repeating tick of the clock
 * display. initObserve starts one collector for each flow and sends mode, service, floating-mode,
 * VIP and event changes either to a helper or to a collector object that receives this fragment.
 * Each helper is built from binding on first access, so none may be touched before the view
 * binding exists. lazyLoadData starts the timer, and onHiddenChanged passes the hidden state on to
 * the event card and the timer.
 */
package com.elnoza.floatingclock.partHome.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.elnoza.base.ext.DpUtil
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.singleClick
import com.elnoza.base.ext.updateMargins
import com.elnoza.clock.R
import com.elnoza.clock.databinding.FragmentHomeClockBinding
import com.elnoza.floatingclock.dialog.BottomRecommendMethodDialog
import com.elnoza.floatingclock.dialog.FloatingModeDialog
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper
import com.elnoza.floatingclock.partGeneral.mvvm.vm.ClockModeVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.FloatingDialogServiceVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.TimeSourceVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM
import com.elnoza.floatingclock.partHome.helper.HomeTabType
import com.elnoza.floatingclock.partHome.helper.home.HomeClockModeController
import com.elnoza.floatingclock.partHome.helper.home.HomeEventCardHelper
import com.elnoza.floatingclock.partHome.helper.home.HomeModeSelectHelper
import com.elnoza.floatingclock.partHome.helper.home.HomeNotifyHelper
import com.elnoza.floatingclock.partHome.helper.home.HomeWaveHelper
import com.elnoza.floatingclock.partHome.mvvm.vm.ClockVM
import com.elnoza.floatingclock.partHome.mvvm.vm.EventVM
import com.elnoza.floatingclock.timer.TimerHelper
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.VipType
import com.elnoza.mvvm.extend.flowLaunch
import app.navigation.ActivityNavigator
import settings.ClockSettings
import tutorial.ModeTutorialHelper

class ClockFragment : BaseHomeFragment<FragmentHomeClockBinding>() {
    override val tabType: HomeTabType
        get() = HomeTabType.Clock

    // ===== 主 ViewModel =====
    private val clockModeVM: ClockModeVM by viewModels<ClockModeVM>()
    private val timeSourceVM: TimeSourceVM by viewModels<TimeSourceVM>()
    private val serviceVM: FloatingDialogServiceVM by viewModels<FloatingDialogServiceVM>()
    private val clockVM: ClockVM by viewModels<com.elnoza.floatingclock.partHome.mvvm.vm.ClockVM>()
    private val eventVM: EventVM by viewModels<com.elnoza.floatingclock.partHome.mvvm.vm.EventVM>()
    private val userVM: UserVM by viewModels<UserVM>()

    // ===== 管理器 =====
    private val waveHelper: HomeWaveHelper by lazy {
        HomeWaveHelper(
            this,
            binding.wave
        )
    }
    /**
     * Three parts of this fragment share this controller: the timer tick, the inset-based scaling
     * and the countdown callback set in initView.
     */
    internal val homeClockHelper: HomeClockModeController by lazy {
        HomeClockModeController(
            binding.flClock
        )
    }
    internal val homeModeSelectHelper: HomeModeSelectHelper by lazy {
        HomeModeSelectHelper(
            parentFragmentManager,
            binding
        )
    }
    internal val homeEventHelper: HomeEventCardHelper by lazy {
        HomeEventCardHelper(
            requireActivity() as AppCompatActivity,
            binding.flEventCard
        )
    }
    internal val modeTutorialHelper: ModeTutorialHelper by lazy {
        ModeTutorialHelper(
            requireActivity() as AppCompatActivity,
            binding.layoutBtn
        )
    }
    internal val homeNotifyHelper: HomeNotifyHelper by lazy {
        HomeNotifyHelper
        HomeNotifyHelper(
            requireActivity() as AppCompatActivity,
            binding.flNotify
        )
    }

    // ===== 计时器 =====
    private val timer: TimerHelper by lazy {
        // Building the timer also forces homeClockHelper to be built, because the tick is bound as
        // a method reference to that instance.
        TimerHelper(this, homeClockHelper::tick)
    }
    override fun initData() {
    }

    override fun initObserve() {
        // 模式切换
        flowLaunch {
            // The collector receives this fragment, so it can reach the internal helpers and
            // setStartButtonText.
            clockModeVM.eventFlow.collect(ClockFragmentModeEventCollector(this@ClockFragment))
        }

        // 时间源变化
        flowLaunch {
            timeSourceVM.sourceChange.collect {
                homeModeSelectHelper.showSource(it)
            }
        }

        // 服务状态变化
        flowLaunch {
            // Service status goes to a collector that holds this fragment, which gives it the same
            // access to the fragment's internal members.
            serviceVM.serviceStatusFlow.collect(RunningFlowCollector(this@ClockFragment))
        }

        // 浮窗模式变化
        flowLaunch {
            serviceVM.floatingModeFlow.collect { modeTutorialHelper.onFloatingModeChange(it) }
        }

        flowLaunch {
            clockVM.eventFlow.collect(ClockVMEventCollector(this@ClockFragment))
        }

        // 事件变更通知
        flowLaunch {
            // Three flows refresh the event card. Only the auto-navigation flow below passes true.
            eventVM.eventChange.collect { homeEventHelper.refresh() }
        }

        // 推荐事件变化
        flowLaunch {
            clockVM.recommendFlow.collect { homeEventHelper.refresh() }
        }

        // 事件自动跳转
        flowLaunch {
            eventVM.autoNavigationChange.collect { homeEventHelper.refresh(true) }
        }

        // VIP 变化
        flowLaunch {
            userVM.vipFlow.collect { type -> onVipChanged(type) }
        }
    }

    internal fun onVipChanged(type: VipType) {
        // The card shows only for users who are not VIP. The same call also runs in initView with
        // UserData's value, so the card is correct before the flow first emits.
        binding.cardVip.isVisible = !type.isVip()
    }

    /**
     * Sets the column count used for the clock width. The cache check in onFragmentInsetsChanged
     * does not include this flag, so changing it takes effect only when the space or the screen
     * size also changes.
     */
    var isDoubleColumn = false
    /**
     * These cached values start at 0 and let a repeated inset callback skip the margin and scale
     * work when nothing has changed.
     */
    private var cachedScreenWidth: Int = 0
    private var cachedScreenHeight: Int = 0

    private var clockViewSpace = 0

    override fun onFragmentInsetsChanged(insets: Insets) {

        // Bottom margins in dp: 45 when there is room, and 35 when the clock area is tighter than
        // the target.
        val normalSwp = 45
        val baseSwp = 35

        val b = binding
        // Usable height is the screen height minus the top and bottom insets, the toolbar and the
        // home navigation bar. For example, 2400 − 100 − 50 − 150 − 160 = 1940 px.
        val viewHeight = getScreenHeight() - insets.top - insets.bottom -
            ResourceTextHelper.getDimension(R.dimen.toolbarHeight) - ResourceTextHelper.getDimension(R.dimen.homeNaviHeight)
        // Fixed space reserved beside the clock. At density 3 this is 309 + 645 = 954 px, which
        // leaves a space of 1940 − 954 = 986.
        val subtractHeight = DpUtil.dp2px(103) + DpUtil.dp2px(215)

        val space = viewHeight.toInt() - subtractHeight

        // Margins and scale are recomputed only when the space, the screen width or the screen
        // height differs from the cached value.
        if (space != clockViewSpace || cachedScreenHeight!=getScreenHeight()||cachedScreenWidth!=getScreenWidth()) {

            clockViewSpace = space

            cachedScreenWidth=getScreenWidth()
            cachedScreenHeight=getScreenHeight()

            // 总输入宽度 / 输入列数 = 每列宽度
            val columnCount = if (isDoubleColumn) 2 else 1
            // Each column gets an equal share of the screen width, so 1080 px with two columns
            // gives 540.
            val totalWidth = getScreenWidth() / columnCount
            //总输入高度
            val totalHeight=300
            // A target of 300 dp becomes 900 px at density 3.
            val targetHeight=DpUtil.dp2px(totalHeight)

            // A space below the target takes the smaller margins and passes the full space to the
            // scale. Otherwise 30 dp is taken off first: with a space of 986, this gives
            // applyScale(896, 1080, 900).
            if (space < targetHeight) {
                b.clCountDown.updateMargins(bottom = DpUtil.dp2px(baseSwp))
                b.clOthersSetting.updateMargins(bottom = DpUtil.dp2px(baseSwp))
                b.clSetting.updateMargins(bottom = DpUtil.dp2px(baseSwp))
                b.clModeSelect.updateMargins(bottom = DpUtil.dp2px(baseSwp))
                homeClockHelper.applyScale(space, totalWidth,targetHeight)
            } else {
                b.clCountDown.updateMargins(bottom =DpUtil.dp2px(normalSwp))
                b.clOthersSetting.updateMargins(bottom =DpUtil.dp2px(normalSwp))
                b.clSetting.updateMargins(bottom =DpUtil.dp2px(normalSwp))
                b.clModeSelect.updateMargins(bottom = DpUtil.dp2px(normalSwp))

                homeClockHelper.applyScale(space-DpUtil.dp2px(30), totalWidth,targetHeight)
            }
        }
    }

    override fun lazyLoadData() {
        homeEventHelper.refresh(true)
        // The clock ticks with an interval of 25 through the timer set up above.
        timer.startWithInterval(25L)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // When the fragment is detached, the method returns before super and before any helper
        // that depends on binding is touched.
        if (activity == null || !isAdded) return
        super.onHiddenChanged(hidden)
        homeEventHelper.onHiddenChanged(hidden)
        timer.setHidden(hidden)
    }

    override val topView: ConstraintLayout get() = binding.clTop

    override fun FragmentHomeClockBinding.initView() {
        // ── 波浪动画 ──
        waveHelper.startObserving()

        // ── 时钟 ──
        homeClockHelper.refresh()

        // ── 模式选择面板 ──
        homeModeSelectHelper.bind(clockModeVM::modeChange)
        // A countdown type chosen on the clock is passed to the mode panel's countdown settings.
        homeClockHelper.onCountdownTypeSelected = { type ->
            homeModeSelectHelper.onCountdownSettingClick(type)
        }

        homeClockHelper.setTime12Hour(ClockSettings.isTime12Hour())
        // ── 设置按钮 ──
        imgSetting.singleClick {
            ActivityNavigator.openFloatingDialogSetting(it.context)
        }

        // ── 开始时钟 ──
        layoutBtn.btnStartFloatingClock.singleClick {
            serviceVM.toggleClockService(requireActivity() as AppCompatActivity)
        }
        // Sets the button text once from the current floating state, because the click only
        // toggles the service.
        setStartButtonText(FloatingDialogHelper.isFloatingShowing())

        // ── 事件卡片回调 ──
        homeEventHelper.setOnEventDelete(eventVM::deleteEvent)
        // The new-event screen opens only while an activity is attached.
        homeEventHelper.setOnEventAdd {
            activity?.let { ActivityNavigator.openNewEvent(it) }
        }
        // The state returned by the dialog turns the recommendation into the event bean that the
        // new-event screen receives.
        homeEventHelper.setOnRecommendAdd { bean ->
            //推荐事件点击添加
            (activity as? AppCompatActivity)?.let { act ->
                BottomRecommendMethodDialog.showRecommendWithResult(act, bean) { state ->
                    ActivityNavigator.openNewEvent(act, bean.toEventBean(state))
                }
            }
        }
        // Closing the recommendation turns off the home recommendation through the view model.
        homeEventHelper.setOnRecommendDismissed {
            clockVM.setShowHomeRecomment(false)
        }
        // When the card has no events, a new recommendation is requested.
        homeEventHelper.setOnEmpty {
            clockVM.refreshRecommend()
        }
        // The check reads isHidden each time it is called, so it always reflects the current tab
        // visibility.
        homeEventHelper.setVisibilityCheck { isHidden }

        // ── VIP ──
        cardVip.singleClick {
            ActivityNavigator.openVipCenter(it.context)
        }

        // ── 浮窗模式按钮 ──
        layoutBtn.txtDialogMode.singleClick {
            FloatingModeDialog.show(parentFragmentManager)
        }

        // ── VIP 初始状态 ──
        onVipChanged(UserData.getVipType())

        homeNotifyHelper.refreshNotifyType()
    }

    internal fun setStartButtonText(isServiceStarted: Boolean) {
        // Both labels come from the style that is current when this runs.
        binding.layoutBtn.btnStartFloatingClock.text = if (isServiceStarted) {
            ClockSettings.currentStyle().stopName
        } else {
            ClockSettings.currentStyle().startName
        }
    }
}
