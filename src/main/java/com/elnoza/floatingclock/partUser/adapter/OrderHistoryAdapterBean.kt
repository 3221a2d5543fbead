/*
 * Turns an OrderHistoryBean into fields ready for display. The channel number becomes an
 * OrderHistoryMethod, the three amounts become formatted strings, and the other fields are copied
 * unchanged. OrderHistoryAdapter reads these fields when it binds a row.
 */
package com.elnoza.floatingclock.partUser.adapter

import com.elnoza.base.ext.toAmountString
import com.elnoza.floatingclock.partGeneral.bean.PaymentResultStatus
import com.elnoza.floatingclock.partUser.bean.OrderHistoryBean

/**
 * @description: 订单历史记录adapter bean
 */
class OrderHistoryAdapterBean(
    /** 标题 */
    val title: String?,
    /** 支付订单号 */
    val paymentNo: String?,
    /** 支付方式 */
    val method: OrderHistoryMethod,
    /** 充值状态 */
    val status: PaymentResultStatus?,
    /** 创建时间 */
    val gmtCreate: Long?,
    /** 完成时间 */
    val finishTime: Long?,
    /** 退款时间 */
    val refundTime: Long?,
    /** 实际支付金额 */
    val realAmount: String?,
    /** 总金额 */
    val totalAmount: String?,
    /** 优惠金额 */
    val discountAmount: String?
) {

    /**
     * Each amount is formatted only when present, and a null amount stays null, which the adapter
     * shows as an empty value.
     */
    constructor(bean: OrderHistoryBean):this(
        bean.title,
        bean.paymentNo,
        OrderHistoryMethod.fromChannel(bean.channel),
        bean.status,
        bean.gmtCreate,
        bean.finishTime,
        bean.refundTime,
        bean.realAmount?.toAmountString(),
        bean.totalAmount?.toAmountString(),
        bean.discountAmount?.toAmountString()
    )

    /** 交易渠道 */
    enum class OrderHistoryMethod(val value: Int) {
        ALIPAY(1),
        WECHAT(2),
        APPLE(3),
        OTHER(-1);
        companion object{
            fun fromChannel(channel: Int?): OrderHistoryMethod {
                // A channel of 2 gives WECHAT, while null or an unknown number such as 7 gives
                // OTHER. Because of the null check, a null channel never matches an entry.
                return entries.firstOrNull { channel != null && it.value == channel } ?: OTHER
            }
        }
    }
}
