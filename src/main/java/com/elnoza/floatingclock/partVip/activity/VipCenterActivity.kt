/*
 * Hosts the VIP centre screen, which holds either a purchase page (VipBuyHelper) or a membership
 * status page (VipStatusHelper) in flContainer. It collects flows from three view models and sends
 * each emission to one of the internal handlers below through the closure objects. A payment
 * starts in onPay. onPayResult asks payVM for the confirmed outcome, and onFundsReceived records
 * that funds arrived. The hasPaid flag and the stored VIP type together decide which page
 * onVipStatusChange attaches. initView sets the helper callbacks before it attaches the first
 * page.
 */
package com.elnoza.floatingclock.partVip.activity

import android.content.Context
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelLazy
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ActivityVipCenterBinding
import com.elnoza.common.base.BaseActivity
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.dialog.LoadingDialog
import com.elnoza.floatingclock.partGeneral.bean.PayChannelBean
import com.elnoza.floatingclock.partGeneral.bean.VipProductBean
import com.elnoza.floatingclock.partGeneral.mvvm.vm.PayVM
import com.elnoza.floatingclock.partGeneral.mvvm.vm.UserVM
import com.elnoza.floatingclock.partVip.helper.VipBuyHelper
import com.elnoza.floatingclock.partVip.mvvm.vm.VipVm
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.UserBean
import com.elnoza.floatingclock.user.bean.VipType
import com.elnoza.floatingclock.utils.ProhibitAD
import com.elnoza.floatingclock.utils.ScreenCenterHelper
import com.elnoza.floatingclock.utils.ToolbarHelper
import com.elnoza.mvvm.base.ErrorContent
import com.elnoza.mvvm.extend.flowLaunch
import com.elnoza.sdk2.PaymentMethod
import com.elnoza.sdk2.PaymentResultCode
import com.elnoza.sdk.wechat.WechatUtil
import app.navigation.ActivityNavigator
import app.payment.PaymentResult
import dialog.DialogFactory
import toast.ToastHelper
import viewmodel.ViewModelCompat
import app.vipstatus.VipStatusHelper

@ProhibitAD
class VipCenterActivity : BaseActivity<ActivityVipCenterBinding>() {

    // 是否已收到过支付到账结果
    private var hasPaid = false

    /**
     * Each view model is built lazily on first access by ViewModelLazy. Its arguments are the
     * class, then the store, factory and extras producers, in that order.
     */
    private val userVM by ViewModelLazy(
        UserVM::class,
        VipCenterActivityClosure4(this),
        VipCenterActivitySpecialInlinedViewModelsDefaultClosure2(VipCenterActivityClosure3(this), this),
        VipCenterActivityClosure5(null, this),
    )
    private val payVM by ViewModelLazy(
        PayVM::class,
        VipCenterActivityClosure7(this),
        VipCenterActivitySpecialInlinedViewModelsDefaultClosure6(VipCenterActivityClosure6(this), this),
        VipCenterActivityClosure8(null, this),
    )
    internal val vipVM by ViewModelLazy(
        VipVm::class,
        VipCenterActivityClosure(this),
        VipCenterActivitySpecialInlinedViewModelsDefaultClosure10(VipCenterActivityClosure9(this), this),
        VipCenterActivityClosure2(null, this),
    )

    /**
     * Both helpers are created on first use and receive this activity. Every view update in this
     * class is delegated to them.
     */
    private val vipBuyHelper by lazy { VipBuyHelper(this) }
    private val vipStatusHelper by lazy { VipStatusHelper(this) }

    private val viewModelCompat = ViewModelCompat

    /**
     * The first load does not show the loading dialog.
     */
    override fun initData() {
        onRefresh(false)
    }

    /**
     * collect suspends until its flow ends, so each flow needs its own flowLaunch coroutine.
     * Merging two collects into one block would leave the second one never reached.
     */
    override fun initObserve() {
        flowLaunch {
            payVM.payOrderFlow.collect(VipCenterActivityInitObserveClosure1x1(this@VipCenterActivity))
        }
        flowLaunch {
            payVM.payResultFlow.collect(VipCenterActivityInitObserveClosure2x1(this@VipCenterActivity))
        }
        flowLaunch {
            payVM.fundsReceivedFlow.collect(VipCenterActivityInitObserveClosure3x1(this@VipCenterActivity))
        }
        flowLaunch {
            userVM.vipFlow.collect(VipCenterActivityInitObserveClosure4x1(this@VipCenterActivity))
        }
        flowLaunch {
            userVM.loginFlow.collect(VipCenterActivityInitObserveClosure5x1(this@VipCenterActivity))
        }
        flowLaunch {
            userVM.userInfoChangeFlow.collect(VipCenterActivityInitObserveClosure6x1(this@VipCenterActivity))
        }
        flowLaunch {
            vipVM.vipProductFlow.collect(VipCenterActivityInitObserveClosure7x1(this@VipCenterActivity))
        }
    }

    /**
     * Errors go to both helpers, whichever page is currently attached.
     */
    override fun onError(error: ErrorContent) {
        vipBuyHelper.showError(error)
        vipStatusHelper.showError(error)
    }

    /**
     * The layout is adjusted for height first. The offset from ScreenCenterHelper is then applied
     * as the buy page's bottom inset and the status page's horizontal padding.
     */
    override fun onInsetsChange(insets: WindowInsetsCompat) {
        super.onInsetsChange(insets)
        vipBuyHelper.adjustLayoutByHeight()
        ScreenCenterHelper.emitCenteredOffset(this) {
            vipBuyHelper.applyBottomInset(it)
            vipStatusHelper.setRootHorizontalPadding(it)
        }
    }

    /**
     * The same navigation bar height sets the buy page's bottom margin and is passed to the status
     * page's update bar.
     */
    override fun onNavigationBarHeightChanged(naviHeight: Int) {
        vipBuyHelper.setRootMarginBottom(naviHeight)
        vipStatusHelper.toggleUpdateBar(naviHeight)
    }

    /**
     * @param showLoading 是否显示加载弹窗
     */
    internal fun onRefresh(showLoading: Boolean) {
        vipVM.refreshPageInfo(showLoading)
    }

    internal fun onPay(bean: PayChannelBean) {
        // The WeChat check runs before the login check. Choosing WeChat without the app installed
        // only shows a toast, with no login prompt and no order.
        if (bean.getPayMethod() === PaymentMethod.WECHAT && !WechatUtil.isWechatInstalled()) {
            ToastHelper.show(R.string.payAppsNotInstalledWechat)
            return
        }

        // payVM.pay is not called directly. It is handed to UserData.runIfLoggedInOrShowLogin as a
        // block.
        UserData.runIfLoggedInOrShowLogin(this) {
            payVM.pay(bean)
        }
    }

    /**
     * The dialog cannot be cancelled. It stays up until dismissLoading(0) runs in onFundsReceived
     * or onVipStatusChange.
     */
    override fun createLoadingDialog(context: Context): LoadingDialog {
        return LoadingDialog(this).apply {
            setCancelable(false)
        }
    }

    /**
     * SUCCESS, UNKNOWN and PENDING are handled the same way. The activity shows loading dialog 0
     * and asks payVM for the confirmed result instead of trusting the reported code.
     */
    internal fun onPayResult(result: PaymentResult) {
        when (result.code) {
            PaymentResultCode.SUCCESS, PaymentResultCode.UNKNOWN, PaymentResultCode.PENDING -> {
                // 成功/未知/待确认时主动查询支付结果
                showLoading(0, ResourceTextHelper.getText(this, R.string.vipDelayDialogTitle))
                payVM.fetchPaymentResult()
            }

            // The message is the type name, a space, then the message or "000000" when it is null.
            // The detail is appended with no separator only in debug mode. For example, a null
            // message in a release build gives "<typeName> 000000".
            PaymentResultCode.FAILED -> {
                DialogFactory.create()
                    .title(R.string.payOrderFailedTitle)
                    .messageText(
                        ResourceTextHelper.getFormattedText(
                            this,
                            R.string.payOrderFailedMessage,
                            result.type.typeName + " " + (result.message ?: "000000") +
                                    if (MyApplication.instance.isDebugMode) result.detail else ""
                        )
                    )
                    .setLeftButton(R.string.ok)
                    .show(this)
            }

            // A cancelled payment shows nothing and leaves the current page as it is.
            PaymentResultCode.CANCELED -> {
                // 用户取消,忽略
            }
        }
    }

    /**
     * 收到到账结果
     */
    internal fun onFundsReceived(isSuccess: Boolean) {
        // Setting the flag re-runs onVipStatusChange. The status page therefore replaces the buy
        // page whether isSuccess is true or false.
        setHasPaid(true)
        dismissLoading(0)
        if (isSuccess) {
            ToastHelper.show(R.string.payOrderSuccess)
        } else {
            DialogFactory.create()
                .title(R.string.vipDelayDialogTitle)
                .message(R.string.vipDelayDialogMessage)
                .setLeftButton(R.string.close)
                .setRightButton(R.string.orderHistoryTitle) {
                    // The order history is opened from the dialog's own context.
                    ActivityNavigator.openOrderHistory(it.context)
                }.show(this)
        }
    }

    // 用户登录状态变化
    internal fun onLoginStatusChanged(isLogin: Boolean) {
        // The page info is reloaded without a dialog, whichever way the login state changed.
        vipVM.refreshPageInfo(false)
        vipBuyHelper.hideCover()
        vipStatusHelper.updateVipViews()
    }

    /**
     * Both helpers re-read the user data themselves, so the info argument is not needed here.
     */
    internal fun onUserInfoChanged(info: UserBean?) {
        vipStatusHelper.updateVipViews()
        vipBuyHelper.loadAvatar()
    }

    internal fun onVipStatusChange(vipType: VipType) {
        dismissLoading(0)
        vipStatusHelper.updateVipViews()
        vipBuyHelper.setInitialized()

        // Example: a user who is not Eternal and has no payment yet (hasPaid false) gets the buy
        // page. The same user after onFundsReceived gets the status page.
        if (vipType == VipType.Eternal || hasPaid) {
            // 永久会员或已收到支付结果时显示会员状态页,否则显示购买页
            vipStatusHelper.attachTo(binding.flContainer)
        } else {
            vipBuyHelper.attachTo(binding.flContainer)
        }
    }

    /**
     * The same list goes to both helpers, so the products are ready on either page.
     */
    internal fun refreshVipProductInfo(list: List<VipProductBean>) {
        vipBuyHelper.showProducts(list)
        vipStatusHelper.setProducts(list)
    }


    /**
     * Only true triggers a page re-check. False just clears the flag.
     */
    private fun setHasPaid(value: Boolean) {
        this.hasPaid = value
        if (value) {
            onVipStatusChange(UserData.getVipType())
        }
    }

    override fun ActivityVipCenterBinding.initView() {
        ToolbarHelper(this@VipCenterActivity, toolbar)
            .setTitleRes(R.string.vipTitle)
            .setNavigationIcon2(R.drawable.btn_close)

        vipBuyHelper.payCallback = VipCenterActivityInitViewClosure(this@VipCenterActivity)
        vipBuyHelper.refreshCallback = VipCenterActivityInitViewClosure2(this@VipCenterActivity)

        vipStatusHelper.payResultCallback = VipCenterActivityInitViewClosure3(this@VipCenterActivity)
        vipStatusHelper.refreshCallback = VipCenterActivityInitViewClosure4(this@VipCenterActivity)

        // The first page is chosen from the locally stored VIP type, before any flow has emitted.
        onVipStatusChange(UserData.getVipType())
    }
}
