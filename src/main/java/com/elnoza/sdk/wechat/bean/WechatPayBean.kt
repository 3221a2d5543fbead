/*
 * Holds the payment fields returned for an order, with the JSON key package mapped to
 * packageValue, and turns them into the SDK request that WechatUtil.pay sends.
 */
package com.elnoza.sdk.wechat.bean

import com.google.gson.annotations.SerializedName
import com.elnoza.sdk.wechat.WechatUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import java.io.Serializable

class WechatPayBean(
    val partnerId: String? = null,
    val prepayId: String? = null,
    @SerializedName("package")
    val packageValue: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val sign: String? = null,
) : Serializable {

    /**
     * Builds a new PayReq on each read, taking appId from WechatUtil at that moment, so init must
     * already have run.
     */
    internal val payReq: PayReq
        get() = PayReq().apply {
            appId = WechatUtil.appId
            partnerId = this@WechatPayBean.partnerId
            prepayId = this@WechatPayBean.prepayId
            packageValue = this@WechatPayBean.packageValue
            nonceStr = this@WechatPayBean.nonceStr
            timeStamp = this@WechatPayBean.timeStamp
            sign = this@WechatPayBean.sign
        }
}
