/*
 * Shows the signed-in user's account screen: a VIP card whose colours, icon and text follow the
 * user's VIP type, above a settings list of account, avatar, nickname, WeChat, Apple and other
 * rows. Each row reads its value from UserData through a lambda, and refreshAdapter rebuilds the
 * list from one fixed item list, dropping the Apple row for accounts not bound to Apple. initView
 * wires the toolbar, list, logout, VIP card and pull-to-refresh, and initObserve collects four
 * UserVM flows. onResume asks UserVM and UserData to refresh, and inset changes recompute side
 * offsets so the content stays centred.
 */
package com.elnoza.floatingclock.partUser.activity

import android.content.Context
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import com.elnoza.base.ext.clickDebounced
import com.elnoza.base.ext.colorOf
import com.elnoza.base.ext.dp
import com.elnoza.base.ext.hideIfPresent
import com.elnoza.base.ext.hideView
import com.elnoza.base.ext.isTrue
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setPaddings
import com.elnoza.base.ext.setTextColorRes
import com.elnoza.base.ext.setTintRes
import com.elnoza.base.ext.setupRecyclerView
import com.elnoza.base.ext.showView
import com.elnoza.base.ext.stringOf
import com.elnoza.base.ext.toArrayList
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityUserCenterBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.dialog.UserAvatarDialog
import com.elnoza.floatingclock.ext.finishLayout
import com.elnoza.floatingclock.partGeneral.adapter.SettingAdapter
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.VipType
import com.elnoza.floatingclock.utils.ProhibitAD
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.base.ErrorContent
import com.elnoza.mvvm.extend.flowLaunch
import dialog.DialogFactory
import items.IconItem
import app.items.BaseItem
import app.items.ContentItem
import app.items.NotifyItem
import app.navigation.ActivityNavigator
import toast.showToast

@ProhibitAD
class UserCenterActivity : BaseActivity<ActivityUserCenterBinding>() {
    /**
     * Created through ViewModelLazy on first access, so nothing touches the view model until a
     * click, observer or refresh needs it.
     */
    internal val userVM: UserVM by ViewModelLazy(
        UserVM::class,
        UserCenterActivityClosure2(this),
        UserCenterActivitySpecialInlinedViewModelsDefaultClosure2(UserCenterActivityClosure(this), this),
        UserCenterActivityClosure3(null, this)
    )
    /**
     * Kept in a field so refreshAdapter can remove this same instance from the copied list. Its
     * value lambda reads the Apple binding from UserData each time it is read, and a null user
     * shows the unbound text.
     */
    private val appleColumn = ContentItem(0, R.string.userCenterAccountApple, 0, {
        if (UserData.getCurrentUser()?.getBindApple().isTrue()) stringOf(R.string.userCenterAccountBound) else stringOf(
            R.string.userCenterAccountUnbound
        )
    }, { R.color.textPrimary }, true) {
        // This row only offers unbinding. Apple is called only from the positive button, and
        // cancelling does nothing.
        DialogFactory.confirm()
            .setTitleRes(R.string.userCenterAccountUnbindDialog)
            .setMessage(
                stringOf(
                    R.string.userCenterAccountUnbindDialogMessage,
                    stringOf(R.string.userCenterAccountApple)
                )
            )
            .setPositiveClick {
                userVM.unbindApple()
            }
            .setNegativeClick()
            .show(it.context)
    }
    /**
     * The order here is the row order on screen. refreshAdapter works on a copy, so this list
     * itself never changes.
     */
    private val list: List<BaseItem> = listOf(
        ContentItem(0, R.string.userCenterAccount, 0, { UserData.getCurrentUser()?.getAccount() }, { R.color.textPrimary }),
        IconItem(0, R.string.userCenterAvatar) {
            // The dialog gets a closure holding userVM rather than the activity.
            UserAvatarDialog.showDialog(supportFragmentManager, UserCenterActivityListClosure3x1(userVM))
        },
        ContentItem(0, R.string.nickName, 0, { UserData.getCurrentUser()?.getNickname() }, { R.color.textPrimary }, true) {
            // The field starts with the current nickname, and maxLength(15) caps the raw input.
            DialogFactory.input()
                .setTitleRes(R.string.userCenterNickNameDialogTitle)
                .setHintRes(R.string.userCenterNickNameDialogHint)
                .setText(UserData.getCurrentUser()?.getNickname())
                .inputType()
                .maxLength(15)
                .validator { text ->
                    val input = text?.trim()
                    // Each branch works on the trimmed text. Invalid text shows a toast and
                    // returns true, while valid text returns false. For example, "  a " trims to
                    // "a" (length 1) and gets the invalid toast.
                    when {
                        input.isNullOrEmpty() -> {
                            showToast(R.string.userCenterNickNameNotEmpty)
                            true
                        }

                        // After trimming, a valid nickname is 2 to 15 characters long.
                        input.length < 2 || input.length > 15 -> {
                            showToast(R.string.userCenterNickNameInvalid)
                            true
                        }

                        else -> false
                    }
                }
                .onConfirm {
                    // The untrimmed input is compared, but the trimmed one is sent. So " Bob"
                    // against the current "Bob" counts as a change, and updateNickname("Bob") is
                    // still called.
                    if (it != UserData.getCurrentUser()?.getNickname())
                        it?.trim()?.let { name -> userVM.updateNickname(name) }
                }
                .show(this)
        },
        ContentItem(
            0,
            R.string.userCenterAccountWechat,
            0,
            {
                if (UserData.getCurrentUser()?.getBindWx().isTrue()) stringOf(R.string.userCenterAccountBound) else stringOf(
                    R.string.userCenterAccountUnbound
                )
            },
            { R.color.textPrimary },
            true
        ) {
            // The WeChat row toggles. When bound, it asks before calling unbindWechat. When
            // unbound, a click calls bindWechat straight away.
            if (UserData.getCurrentUser()?.getBindWx().isTrue()) {
                DialogFactory.confirm()
                    .setTitleRes(R.string.userCenterAccountUnbindDialog)
                    .setMessage(
                        stringOf(
                            R.string.userCenterAccountUnbindDialogMessage,
                            stringOf(R.string.userCenterAccountWechat)
                        )
                    )
                    .setPositiveClick {
                        userVM.unbindWechat()
                    }
                    .setNegativeClick()
                    .show(it.context)
            } else {
                userVM.bindWechat()
            }
        },
        appleColumn,
        NotifyItem(0, R.string.userCenterOther) { ActivityNavigator.openUserCenterOther(it.context) }
    )
    /**
     * Built on first use, which is rvList.setupRecyclerView in initView, before refreshAdapter
     * fills it.
     */
    private val adapter by lazy { SettingAdapter() }

    override fun initData() {
    }

    /**
     * Sets the VIP type label, shown only when isVip is true, then rebuilds the rows so the
     * binding texts are current. It also makes the card visible before styling it by VIP type.
     */
    internal fun setUserInfo() {
        binding.apply {
            UserData.apply {
                txtVipType.text = getVipType().getTypeName()
                txtVipType.isVisible = isVip()
                refreshAdapter()
                clUser.showView()
                // Every VipType branch sets the same text and tint colours, so the card keeps no
                // colours from an earlier type when it is restyled.
                when (getVipType()) {
                    VipType.None -> {
                        clUser.setBgColor(colorOf(R.color.userCenterVipCardBgNone))
                        imgVipLogo.setImageResource(R.drawable.ic_user_center_vip)
                        txtVipInfo.setText(R.string.userCenterVipMessageNone)
                        txtVipCenter.showView()
                        txtVipCenter.setText(R.string.userLoginVip)
                        txtVipCenter.setTextColorRes(R.color.whiteStatic)
                        txtVipInfo.setTextColorRes(R.color.whiteStatic)
                        txtVipType.setTextColorRes(R.color.whiteStatic)
                        imgUserInfoArrow.setTintRes(R.color.whiteStatic)
                    }

                    // A limited VIP shows its expiry text and an upgrade label, in black on the
                    // homeUserBg colour.
                    VipType.Limited -> {
                        clUser.setBgColor(colorOf(R.color.homeUserBg))
                        imgVipLogo.setImageResource(R.mipmap.ic_user_vip)
                        txtVipInfo.text = stringOf(R.string.userVipMessageLimited, getVipExpireText())
                        txtVipCenter.showView()
                        txtVipCenter.setText(R.string.userLoginVipUpdate)
                        txtVipCenter.setTextColorRes(R.color.blackStatic)
                        txtVipInfo.setTextColorRes(R.color.blackStatic)
                        txtVipType.setTextColorRes(R.color.blackStatic)
                        imgUserInfoArrow.setTintRes(R.color.blackStatic)
                    }

                    // An eternal VIP hides the VIP centre label, but the card itself still opens
                    // the VIP centre on click.
                    VipType.Eternal -> {
                        clUser.setBgColor(colorOf(R.color.homeUserBg))
                        imgVipLogo.setImageResource(R.mipmap.ic_user_vip)
                        txtVipInfo.setText(R.string.userVipMessageEternal)
                        txtVipCenter.hideView()
                        txtVipCenter.setTextColorRes(R.color.blackStatic)
                        txtVipInfo.setTextColorRes(R.color.blackStatic)
                        txtVipType.setTextColorRes(R.color.blackStatic)
                        imgUserInfoArrow.setTintRes(R.color.blackStatic)
                    }
                }
            }
        }
    }

    /**
     * collect suspends for as long as its flow runs, so each flow gets its own flowLaunch and all
     * four are collected side by side.
     */
    override fun initObserve() {
        flowLaunch {
            userVM.userInfoChangeFlow.collect(UserCenterActivityInitObserveClosure1x1(this@UserCenterActivity))
        }
        flowLaunch {
            userVM.vipFlow.collect(UserCenterActivityInitObserveClosure2x1(this@UserCenterActivity))
        }
        flowLaunch {
            userVM.loginFlow.collect(UserCenterActivityInitObserveClosure3x1(this@UserCenterActivity))
        }
        flowLaunch {
            userVM.accountBoundedFlow.collect(UserCenterActivityInitObserveClosure4x1(this@UserCenterActivity))
        }
    }

    /**
     * Passes the refresh layout to finishLayout and then toasts the error text.
     */
    override fun onError(error: ErrorContent) {
        finishLayout(binding.refresh, true)
        showToast(error.getError())
    }

    /**
     * Insets can change the usable width, so the centred offsets are worked out again here.
     */
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        onScreenSizeChanged()
    }

    /**
     * Runs each time the screen comes back, for example after the VIP centre, so both the user
     * info and the account are fetched again.
     */
    override fun onResume() {
        super.onResume()
        userVM.refreshUserInfo()
        UserData.refreshAccount()
    }

    override fun createLoadingDialog(context: Context): LoadingDialog {
        return LoadingDialog(context)
    }

    /**
     * The adapter is attached before refreshAdapter gives it items. setUserInfo runs after the
     * click handlers are set.
     */
    override fun ActivityUserCenterBinding.initView() {
        ToolbarHelper(this@UserCenterActivity, toolbar).setTitleRes(R.string.userCenterTitle)
        rvList.setupRecyclerView(adapter)
        refreshAdapter()
        txtLogout.clickDebounced {
            DialogFactory.confirm()
                .setTitleRes(R.string.userCenterLogout)
                .setMessageRes(R.string.logoutDialogMessage)
                .setPositiveClick {
                    // Logout runs only after the user confirms.
                    UserData.logout(true)
                }
                .setNegativeClick()
                .show(this@UserCenterActivity)
        }
        clUser.clickDebounced {
            ActivityNavigator.openVipCenter(it.context)
        }
        setUserInfo()
        // A pull only calls refreshUserInfo. The UI updates later, through the flows collected in
        // initObserve.
        refresh.setOnRefreshListener { userVM.refreshUserInfo() }
        // Disable load-more and hide the footer once the refresh layout has been laid out
        if (refresh.isLaidOut && !refresh.isLayoutRequested) {
            refresh.setNoMoreData(true)
            refresh.refreshFooter?.view.hideIfPresent()
        } else {
            // If layout is still pending, the footer work is left to a layout-change listener.
            refresh.addOnLayoutChangeListener(UserCenterActivityInitViewInlinedDoOnLayoutClosure(this))
        }
    }

    private fun onScreenSizeChanged() {
        // The offset goes on both sides of each view. With an offset of 40 px, the card padding is
        // 20.dp + 40 on each side and the list margin is 40.
        ScreenCenterHelper.emitCenteredOffset(this) { offset ->
            binding.rvList.setMargins(left = offset, right = offset)
            binding.clUser.setPaddings(left = 20.dp + offset, right = 20.dp + offset)
            binding.txtLogout.setPaddings(left = 38.dp + offset, right = offset + 38.dp)
        }
    }

    /**
     * Works on a copy, so removing the Apple row never shrinks the fixed list.
     */
    private fun refreshAdapter() {
        val list = list.toArrayList()
        // The Apple column is only listed for accounts bound to Apple
        if (UserData.getCurrentUser()?.getBindApple() != true) {
            list.remove(appleColumn)
        }
        adapter.setItems(list)
    }
}
