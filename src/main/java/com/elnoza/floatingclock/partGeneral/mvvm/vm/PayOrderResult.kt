package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.floatingclock.partGeneral.bean.PayResultBean
import com.elnoza.sdk2.PaymentMethod

/**
 * @description 支付订单结果
 */
class PayOrderResult(
    /**
     * 支付方式
     */
    val method: PaymentMethod,
    /**
     * 拉起支付结果
     */
    val success: Boolean,
    /**
     * 错误代码
     */
    val code: Int? = null,
    /**
     * 错误消息
     */
    val message: String? = null,
    /**
     * 支付订单的业务信息
     */
    val payResultBean: PayResultBean<*>? = null
)
