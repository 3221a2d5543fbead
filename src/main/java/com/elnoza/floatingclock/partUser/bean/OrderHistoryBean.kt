/*
 * Holds one order-history record of payment, refund and timing data, and maps its raw order status
 * code to a PaymentResultStatus.
 */
package com.elnoza.floatingclock.partUser.bean

import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.partGeneral.bean.PaymentResultStatus

/**
 * All fields default to null; the generated equals, copy and toString cover only these fields, not
 * status.
 */
data class OrderHistoryBean(
    /*支付渠道*/
    var channel: Int? = null,
    /*支付截止时间*/
    var clientPayExpire:Long?=null,
    /*折扣金额*/
    var discountAmount:Int?=null,
    /*错误信息*/
    var errorMsg:String?=null,
    /*完成时间*/
    var finishTime:Long?=null,
    /*入库时间*/
    var gmtCreate:Long?=null,
    /*主键*/
    var id:String?=null,
    /*订单号*/
    var orderNo:String?=null,
    /*外部关联编号*/
    var outTradeNo:String?=null,
    /*支付流水号*/
    var paymentNo:String?=null,
    /*订单状态*/
    var orderStatus:Int?=null,
    /*实付金额*/
    var realAmount:Int?=null,
    /*退款流水号*/
    var refundNo:String?=null,
    /*退款完成时间*/
    var refundTime:Long?=null,
    /*备注*/
    var remark:String?=null,
    /*订单标题*/
    var title:String?=null,
    /*金额*/
    var totalAmount:Int?=null,
    /*退款总金额*/
    var totalRefundAmount:Int?=null
):BaseBean(){

    /**
     * Recomputed from orderStatus on every read, so it follows later changes to that field.
     */
    val status: PaymentResultStatus
        get()= PaymentResultStatus.findByValue(orderStatus)
}
