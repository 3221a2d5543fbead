/*
 * Renders the home screen's settings tab, with a user header card at the top and a list of setting
 * rows below it. The rows are built once into settingList and given to a SettingAdapter in
 * initView, and each row opens a screen, a dialog or a link. The header is repainted by
 * onLoginStatusChange, onUserInfoChange, onVipStatusChange and onLogout. Each of these reads
 * UserData directly and falls back to onLogout when no one is logged in. initObserve ties those
 * methods and adapter.refresh to UserVM flows, while onResume, onHiddenChanged and pull-to-refresh
 * ask UserData, the VM and FeedbackHelper to reload.
 */
package com.elnoza.floatingclock.partHome.fragment

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnoza.base.ext.TextColorSpan
import com.elnoza.base.ext.appendWithSpans
import com.elnoza.base.ext.click
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.getColor
import com.elnoza.base.ext.getResColor
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.resString
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTintRes
import com.elnoza.base.ext.setupAdapter
import com.elnoza.base.ext.setupLayout
import com.elnoza.base.ext.visible
import com.elnoza.clock.R
import com.elnoza.clock.databinding.FragmentHomeSettingBinding
import com.elnoza.floatingclock.cache.CacheData
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.dialog.UserAvatarDialog
import com.elnoza.floatingclock.ext.getAppVersionName
import com.elnoza.floatingclock.ext.markNoMoreDataOnLayout
import com.elnoza.floatingclock.partFeedback.FeedbackHelper
import com.elnoza.floatingclock.partGeneral.adapter.SettingAdapter
import com.elnoza.floatingclock.partGeneral.helper.AppUpdateHelper
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.AppIconManager
import com.elnoza.floatingclock.partHome.helper.HomeTabType
import com.elnoza.floatingclock.user.UserAvatar
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.VipType
import com.elnoza.mvvm.extend.flowLaunch
import app.items.BaseItem
import app.items.ContentItem
import app.items.EmptySettingItem
import app.items.NotifyItem
import app.items.SwitchItem
import app.navigation.ActivityNavigator
import dialog.DialogFactory
import viewmodel.ViewModelCompat

class SettingFragment : BaseHomeFragment<FragmentHomeSettingBinding>() {
    override val tabType: HomeTabType = HomeTabType.Setting

    /**
     * Created lazily and kept as a field so that row click handlers, such as the version row's
     * update callback, can call adapter.refresh() later.
     */
    internal val adapter by lazy { SettingAdapter() }

    /** 用户相关 VM */
    private val userVM: UserVM by ViewModelCompat.of(this)

    /**
     * Limits the refresh in onResume to the first resume only; later returns to the tab go through
     * onHiddenChanged instead.
     */
    private var isFirstResume = true

    /**
     * Built on first access, which is the setItems call in initView. The state-dependent parts of
     * the rows are passed as lambdas that read CacheData, FeedbackHelper and AppUpdateHelper
     * rather than fixed values. These parts are the switch state, the notify dot, and the version
     * text and colour.
     */
    internal val settingList by lazy {
        listOf<BaseItem>(
            NotifyItem(R.drawable.ic_setting_home_tutorial, R.string.homeSettingTutorial) {
                // The safe calls mean the tap does nothing when linksInfo or its help link is
                // null.
                AppConfigRepository.linksInfo?.help?.navigate(it.context)
            },
            NotifyItem(R.drawable.ic_setting_home_float, R.string.homeSettingFloatingDialog) {
                ActivityNavigator.openFloatingDialogSetting(it.context)
            },
            NotifyItem(R.drawable.ic_setting_home_event, R.string.homeSettingEvent) {
                ActivityNavigator.openSettingEvent(it.context)
            },
            NotifyItem(R.drawable.ic_home_event_recommend, R.string.homeSettingRecommend) {
                ActivityNavigator.openRecommendSetting(it.context)
            },
            NotifyItem(R.drawable.ic_setting_home_night_mode, R.string.homeSettingNightMode) {
                ActivityNavigator.openNightModeSetting(it.context)
            },
            NotifyItem(R.drawable.ic_setting_permission, R.string.permissionTitle) {
                ActivityNavigator.openPermission(it.context)
            },
            SwitchItem(
                R.drawable.ic_setting_short_name,
                R.string.homeSettingShortName,
                {
                    // The switch's checked state comes from the cached short-name flag.
                    CacheData.isAppNameShort
                },
                { item, isChecked ->
                    /**
                     * 切换应用名称前先弹窗确认
                     */
                    val span = SpannableStringBuilder().apply {
                        // The first line names the target app name: the short name when isChecked
                        // is true, otherwise the full name. The second line is appended in orange.
                        append(
                            resString(
                                R.string.toolChangeNameDialogContent1,
                                resString(if (isChecked) R.string.appNameShort else R.string.appName)
                            )
                        )
                        append("\n")
                        appendWithSpans(
                            resString(R.string.toolChangeNameDialogContent2),
                            TextColorSpan(item.getResColor(R.color.orange))
                        )
                    }
                    DialogFactory.newBuilder()
                        .title(R.string.toolChangeNameDialogTitle)
                        .message(span)
                        .setStyle(3)
                        .onConfirm {
                            // 取反当前的简称设置
                            CacheData.isAppNameShort = !CacheData.isAppNameShort
                            AppIconManager.enableIcon(AppIconManager.defaultIcon)
                            // This is reached only from onConfirm, so the flag and the switch
                            // state change together only when the user confirms the dialog.
                            item.setCheckedState(isChecked, true, false)
                        }
                        .createDialog()
                        .show(item.context)
                    true
                }
            ),
            EmptySettingItem(),
            NotifyItem(R.drawable.ic_setting_home_qq, R.string.homeSettingQQ) {
                AppConfigRepository.linksInfo?.qq?.navigate(it.context)
            },
            // 有未读反馈时显示提示
            NotifyItem(R.drawable.ic_setting_home_feedback, R.string.homeSettingFeedback) {
                ActivityNavigator.openDefaultFeedback(it.context)
            }.setHasNotify { FeedbackHelper.hasUnread },
            NotifyItem(R.drawable.ic_setting_home_about, R.string.homeSettingAbout) {
                ActivityNavigator.openAbout(it.context)
            },
            ContentItem(
                R.drawable.ic_setting_home_version,
                R.string.homeSettingVersion,
                0,
                content = { if (AppUpdateHelper.hasUpdate()) resString(R.string.homeSettingVersionUpdate) else getAppVersionName() },
                subtitle = { if (AppUpdateHelper.hasUpdate()) R.color.orange else R.color.textTertiary },
                isChecked = true,
            ) {
                // When hasUpdate() is true, the row shows homeSettingVersionUpdate in orange, and
                // a tap opens the update dialog. When it is false, the row shows the version name
                // in textTertiary, and a tap opens a plain info dialog with an OK button.
                val updateHelper = AppUpdateHelper
                if (updateHelper.hasUpdate()) {
                    // The callback refreshes the adapter so that the version row re-reads its
                    // content and subtitle lambdas after the dialog.
                    updateHelper.showUpdateDialog(it.context) { adapter.refresh() }
                } else {
                    DialogFactory.newBuilder()
                        .title(R.string.homeSettingVersion)
                        .messageRes(R.string.homeSettingVersionDialog)
                        .positiveButton(R.string.ok)
                        .show(it.context)
                }
            }
        )
    }

    override fun createLoadingDialog(context: Context) = LoadingDialog(context)

    override val topView get() = binding.clTop

    // 刷新账号信息
    override fun lazyLoadData() {
        // Runs the account refresh through UserData; the header itself repaints from the observers
        // set up in initObserve.
        UserData.refreshAccount()
    }

    /** 页面重新显示时刷新用户信息 */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads only when the tab becomes visible again, and the unread check runs without a
        // loading indicator.
        if (!hidden) {
            UserData.refreshUserInfo()
            // 刷新未读反馈状态，不显示 loading
            FeedbackHelper.refreshUnreadStatus(loading = false)
        }
    }

    /**
     * Paints the header once from the current UserData state before any flow has emitted.
     */
    override fun initData() {
        // 初始化用户信息视图
        onLoginStatusChange()
    }

    override fun initObserve() {
        // 监听登录状态
        flowLaunch { userVM.loginFlow.collect { onLoginStatusChange() } }
        // 监听 VIP 状态
        flowLaunch { userVM.vipFlow.collect { onVipStatusChange() } }
        // 监听用户信息变更
        flowLaunch { userVM.userInfoChangeFlow.collect { onUserInfoChange() } }
        // 监听未读反馈状态
        flowLaunch { userVM.unreadFeedbackFlow.collect { adapter.refresh() } }
    }

    /**
     * 登录态变化回调
     * 登录成功 → 更新用户信息与 VIP
     * 退出登录 → 恢复默认视图
     */
    internal fun onLoginStatusChange() = binding.run {
        // When the user is logged in, user info is painted first and the VIP styling second; when
        // not, everything resets through onLogout.
        if (!UserData.isLoggedIn()) onLogout() else {
            onUserInfoChange()
            onVipStatusChange()
        }
    }

    /** 更新用户信息视图 */
    internal fun onUserInfoChange() {
        binding.run {
            val userInfo = UserData.getCurrentUser()
            // Both checks are needed: if the user is logged in but getCurrentUser returns null,
            // the header still resets instead of dereferencing null.
            if (UserData.isLoggedIn() && userInfo != null) {
                UserAvatar.loadAvatar(imgUserIcon, 40.dp)
                // If there is no nickname, the default-name string is formatted with the uid, or
                // with an empty string when the uid is also null. For example, a null nickname
                // with uid "123" gives userDefaultName filled with "123".
                txtUserName.text =
                    userInfo.getNickname() ?: resString(R.string.userDefaultName, userInfo.getUid() ?: "")
            } else onLogout()
        }
    }

    /** 更新 VIP 相关视图 */
    internal fun onVipStatusChange() {
        binding.run {
            // Returns right after resetting, so the VIP colours below are never applied to a
            // logged-out header.
            if (!UserData.isLoggedIn()) { onLogout(); return }

            // VIP 样式的文字与背景颜色
            txtUserName.setTextColorRes(R.color.homeUserVipText)
            txtUserInfo.setTextColorRes(R.color.homeUserVipText)
            txtVipCenter.setTextColorRes(R.color.homeUserVipText)
            imgUserInfoArrow.setTintRes(R.color.homeUserVipText)
            clUser.setBgColor(getColor(R.color.homeUserBg))

            // The badge text is set before each branch decides whether the badge is visible.
            txtBadge.text = UserData.getVipType().getTypeName()
            when (UserData.getVipType()) {
                VipType.None -> {
                    txtBadge.gone()
                    txtUserInfo.setText(R.string.loginTitleMessage)
                    txtVipCenter.gone()
                    txtVipCenter.visible()
                    txtUserInfo.setText(R.string.userVipMessageNone)
                }

                // For a limited membership, the info line is formatted with the expiry text from
                // UserData.
                VipType.Limited -> {
                    txtBadge.visible()
                    txtVipCenter.gone()
                    txtUserInfo.text =
                        resString(R.string.userVipMessageLimited, UserData.getVipExpireText())
                }

                VipType.Eternal -> {
                    txtBadge.visible()
                    txtVipCenter.gone()
                    txtUserInfo.setText(R.string.userVipMessageEternal)
                }
            }
        }
    }

    /**
     * Restores the logged-out header: default colours, default avatar, the login prompt texts, and
     * a hidden VIP entry and badge. It is called from all three repaint methods whenever no user
     * is logged in.
     */
    fun onLogout() {
        binding.run {
            clUser.setBgColor(getColor(R.color.settingBgColumn))
            // 恢复未登录状态的颜色
            txtUserName.setTextColorRes(R.color.textPrimary)
            txtUserInfo.setTextColorRes(R.color.textPrimary)
            txtVipCenter.setTextColorRes(R.color.textPrimary)
            imgUserInfoArrow.setTintRes(R.color.textPrimary)

            txtVipCenter.gone()
            imgUserIcon.setActualImageResource(R.drawable.ic_user_default)
            txtUserName.setText(R.string.userLogin)
            txtUserInfo.setText(R.string.userLoginMessage)
            txtBadge.gone()
        }
    }

    override fun onResume() {
        super.onResume()
        // 第一次 onResume 时刷新用户信息
        if (isFirstResume) {
            // The flag is cleared before refreshing, so a failing refresh call does not cause a
            // retry on the next resume.
            isFirstResume = false
            UserData.refreshUserInfo()
            // 刷新未读反馈状态，不显示 loading
            FeedbackHelper.refreshUnreadStatus(loading = false)
        }
    }

    /**
     * Declared as an extension on the binding, so rvList, clUser and the other views resolve
     * directly on it.
     */
    override fun FragmentHomeSettingBinding.initView() {
        // 列表适配
        rvList.setupAdapter(adapter)
        rvList.setupLayout()
        // This is the first access to settingList, which builds all of its rows at this point.
        adapter.setItems(settingList)

        // VIP 中心入口
        txtVipCenter.click {
            ActivityNavigator.openVipCenter(it.context)
        }

        // 用户中心入口
        clUser.click {
            ActivityNavigator.openUserCenter(it.context)
        }

        // VIP 徽章点击到 VIP 中心
        txtBadge.click {
            ActivityNavigator.openVipCenter(it.context)
        }

        // 登录后弹头像选择
        imgUserIcon.click {
            // Runs the block only for a logged-in user; otherwise UserData shows the login flow.
            UserData.runIfLoggedInOrShowLogin(it.context) {
                // The dialog receives userVM::updateAvatar as its callback for the chosen avatar.
                UserAvatarDialog.showDialog(parentFragmentManager, userVM::updateAvatar)
            }
        }

        refresh.markNoMoreDataOnLayout()
        // Pull-to-refresh goes through userVM.refreshUserInfo rather than UserData, and it asks
        // for the unread feedback state with the loading indicator shown.
        refresh.setOnRefreshListener {
            userVM.refreshUserInfo()
            // 下拉刷新时带 loading 刷新未读反馈状态
            FeedbackHelper.refreshUnreadStatus(loading = true)
        }
    }
}
