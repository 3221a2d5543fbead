/*
 * Describes one payment option from the server, turning its numeric channel into a payment method
 * and its cent price into display text.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.google.gson.annotations.SerializedName
import com.elnoza.base.ext.formatPrice
import com.elnoza.common.bean.BaseBean
import com.elnoza.sdk2.PaymentMethod
class PayChannelBean(
    val id:String?=null,
    /**
     * 渠道:(1:支付宝,2:微信)
     */
    val channel:Int?=null,
    val appleProductId:String?=null,
    @SerializedName("price")
    val priceCent:Int?=null,
    val remark:String?=null
): BaseBean(){
    /**
     * Any other channel value, including null, gives null.
     */
    fun getPayMethod(): PaymentMethod?{
        return when(channel){
            1 -> PaymentMethod.ALIPAY
            2 -> PaymentMethod.WECHAT
            else -> null
        }
    }
    /**
     * Formats the cent amount that Gson reads from the "price" key.
     */
    fun getPrice() = priceCent.formatPrice()
}
