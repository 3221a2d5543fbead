/*
 * Fills each order history row from an OrderHistoryAdapterBean, setting the name, order number,
 * payment method label, creation time, price and status with its color. The question and
 * order-number views keep the item, or its payment number, in their tag. One shared listener per
 * action, created once for each adapter, reads that tag back on click, so per-row data travels
 * only through the tag. A feedback click opens the feedback screen with the order details, and an
 * order-number click copies the number.
 */
package com.elnoza.floatingclock.partUser.adapter

import android.view.View
import app.navigation.ActivityNavigator
import com.elnoza.base.ext.OnMultiClickListener
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.SystemServices
import com.elnoza.base.ext.TextViewExt
import com.elnoza.base.ext.TimeExt
import com.elnoza.base.ext.setOnMultiClickListener
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemOrderHostoryBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.partFeedback.activity.FeedbackType
import com.elnoza.floatingclock.partUser.adapter.OrderHistoryAdapterBean.OrderHistoryMethod
import toast.ToastUtil

/**
 * @description: 订单历史记录adapter
 */
class OrderHistoryAdapter :
    BaseAdapter<OrderHistoryAdapterBean, ItemOrderHostoryBinding>(ItemOrderHostoryBinding::class.java) {
    override fun ItemOrderHostoryBinding.onBindItem(
        item: OrderHistoryAdapterBean,
        position: Int
    ) {
        txtOrderName.text = item.title ?: ""
        txtOrderNo.text = ResourceTextHelper.format(R.string.orderHistoryOrderNo, item.paymentNo ?: "")
        // ALIPAY, WECHAT and APPLE get their own labels, and OTHER falls through to payOther.
        txtOrderType.setText(when (item.method) {
            OrderHistoryMethod.ALIPAY -> R.string.payAlipay
            OrderHistoryMethod.WECHAT -> R.string.payWechat
            OrderHistoryMethod.APPLE -> R.string.payApple
            else -> R.string.payOther
        })
        // A null creation time sets the text to null, so the row shows no time.
        txtOrderTime.text = item.gmtCreate?.let { TimeExt.formatTime(it) }
        txtOrderPrice.text = ResourceTextHelper.format(R.string.unitCash, item.realAmount ?: "")
        // Price is hidden for Apple payments
        txtOrderPrice.visibility = if (item.method == OrderHistoryMethod.APPLE) View.GONE else View.VISIBLE
        // A missing status shows the unknown text with the textTertiary color.
        txtOrderStatus.setText(item.status?.res ?: R.string.unknown)
        TextViewExt.setTextColorRes(txtOrderStatus, item.status?.color ?: R.color.textTertiary)
        // The tag is reset on every bind so that a recycled view points to the item it now shows,
        // not to an earlier row.
        txtQuestion.tag = item
        txtQuestion.setOnMultiClickListener(feedbackClickListener)
        txtOrderNo.tag = item.paymentNo
        txtOrderNo.setOnMultiClickListener(copyClickListener)
    }

    private val feedbackClickListener = object : OnMultiClickListener(::onFeedbackClick) {}

    private val copyClickListener = object : OnMultiClickListener(::onCopyClick) {}

    companion object {
        private fun onFeedbackClick(view: View) {
            // A view whose tag is not a bean is ignored.
            val item = view.tag as? OrderHistoryAdapterBean ?: return
            ActivityNavigator.startFeedback(view.context, FeedbackType.ORDER,
            ResourceTextHelper.format(R.string.orderHistoryFeedback, item.paymentNo ?: "", TimeExt.formatTime(item.gmtCreate)))
        }

        private fun onCopyClick(view: View) {
            // A null or non-String tag becomes an empty string, so nothing is copied and no toast
            // appears.
            val orderNo = view.tag as? String ?: ""
            if (orderNo.isNotEmpty()) {
                SystemServices.copyToClipboard(orderNo, false)
                ToastUtil.show(R.string.orderHistoryOrderNoCopySuccess)
            }
        }
    }
}
