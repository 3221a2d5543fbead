/*
 * Lets a logged-in user choose Alipay or WeChat for a VIP product and passes the matching
 * PayChannelBean to the onSelected callback. show checks login first. When the product offers only
 * one method, it calls the callback with that method's channel directly and shows no sheet. Only
 * with both methods does it build the sheet, pick the initial method and hand over the channels.
 * onBindContent wires the adapter so each selection refreshes the price, and confirm looks up the
 * selected method's channel, invokes the callback and dismisses.
 */
package com.elnoza.floatingclock.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.setLinearLayoutManager
import com.elnoza.base.ext.setMultiClick
import com.elnoza.clock.R
import com.elnoza.clock.databinding.DialogPayMethodBinding
import com.elnoza.floatingclock.dialog.base.BaseBottomSheetDialog
import com.elnoza.floatingclock.partGeneral.bean.PayChannelBean
import com.elnoza.floatingclock.partGeneral.bean.VipProductBean
import com.elnoza.floatingclock.user.UserData
import com.elnoza.sdk2.PaymentMethod
import toast.ToastUtil
class PayMethodDialog : BaseBottomSheetDialog<DialogPayMethodBinding>() {

    /**
     * These fields are filled by show before the sheet is displayed, and onBindContent and the
     * click handlers read them.
     */
    private var onSelected: ((PayChannelBean) -> Unit)? = null

    val methodSelector = PayMethodAdapter()
    private var alipayChannel: PayChannelBean? = null
    private var wechatChannel: PayChannelBean? = null

    private var product: VipProductBean? = null

    /**
     * The selection is stored only in the adapter, so the sheet and the adapter cannot disagree.
     */
    var selectedMethod: PaymentMethod
        set(value) {
            methodSelector.selected = value
        }
        get() {
            return methodSelector.selected
        }

    override fun onBindContent(binding: DialogPayMethodBinding) {
        binding.txtConfirm.setMultiClick {
            onConfirmClick(this, it)
        }

        binding.rvList.setLinearLayoutManager(methodSelector)

        methodSelector.onSelectedListener = {
            updatePrice(binding, this@PayMethodDialog, it)
        }
        // The listener is set first so this manual call fills in the initial method's price before
        // any tap.
        methodSelector.onSelectedListener?.invoke(selectedMethod)
        methodSelector.setItems(PaymentMethod.entries)
    }

    companion object {
        fun show(
            activity: AppCompatActivity,
            product: VipProductBean,
            initPaymentMethod: PaymentMethod?,
            onSelected: ((PayChannelBean) -> Unit)?
        ) {
            val fragmentManager = activity.supportFragmentManager
            // When not logged in, the user gets a toast and the login screen, and the callback is
            // not called.
            if (! UserData.isLoggedIn()) {
                ToastUtil.show(R.string.vipNotLoggedIn)
                ActivityNavigator.instance.startLogin(activity)
                return
            }
            val alipay = product.getMethodDetail(PaymentMethod.ALIPAY)
            val wechat = product.getMethodDetail(PaymentMethod.WECHAT)
            // With neither method available, show returns without a callback or a message.
            if (alipay == null && wechat == null) {
                // 难以实现的
                return
            } else if (alipay == null) {
                // 微信支付
                onSelected?.invoke(wechat!!)
                return
            } else if (wechat == null) {
                // 支付宝：
                onSelected?.invoke(alipay)
                return
            }
            val dialog = PayMethodDialog()
            // The passed method is used if it is installed, otherwise the first installed entry,
            // otherwise ALIPAY. For example, WECHAT passed but not installed, with no entry
            // installed, gives ALIPAY.
            val selectedMethod = (
                if (initPaymentMethod == null) { null } else { if (initPaymentMethod.isInstalled()) { initPaymentMethod } else { null } }
            ) ?: run {
                PaymentMethod.entries.firstOrNull {
                    it.isInstalled()
                } ?: PaymentMethod.ALIPAY // 降级到支付宝
            }


            dialog.selectedMethod = selectedMethod
            dialog.onSelected = onSelected
            dialog.alipayChannel = alipay
            dialog.wechatChannel = wechat
            dialog.product = product
            dialog.show(fragmentManager, "PayMethodDialog")
        }

        private fun onConfirmClick(dialog: PayMethodDialog, it: View) {
            val method = dialog.selectedMethod
            // If the selected method has no channel, confirm returns and leaves the sheet open.
            val channel = when (method) {
                PaymentMethod.ALIPAY -> dialog.alipayChannel
                PaymentMethod.WECHAT -> dialog.wechatChannel
            } ?: return

            dialog.onSelected?.invoke(channel)
            dialog.dismiss()
        }

        fun updatePrice(binding: DialogPayMethodBinding, dialog: PayMethodDialog, method: PaymentMethod) {
            // A missing channel gives a null price, which is passed to setText as it is.
            val price = when (method) {
                PaymentMethod.ALIPAY -> dialog.alipayChannel?.getPrice()
                PaymentMethod.WECHAT -> dialog.wechatChannel?.getPrice()
            }
            binding.txtPrice.setText(price)
        }
    }
}
