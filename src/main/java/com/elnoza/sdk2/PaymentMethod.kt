/*
 * Lists the supported payment methods, each with a numeric value, a display name and an icon. It
 * also checks whether the matching app is installed through that platform's client.
 */
package com.elnoza.sdk2

import alipay.AlipayClient
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R
import com.elnoza.sdk.wechat.WechatUtil

/**
 * The string resource stays private and is exposed only as resolved text through typeName.
 */
enum class PaymentMethod(val value: Int, @StringRes private val res: Int, @get:DrawableRes val iconRes: Int) {
    ALIPAY(1, R.string.payAlipay, R.drawable.ic_pay_alipay),
    WECHAT(2, R.string.payWechat, R.drawable.ic_pay_wechat);

    /**
     * The name is read from resources again on every access.
     */
    val typeName: String get() = ResourceTextHelper.getString(res)

    /**
     * The when covers both entries, so adding a method means adding its install check here.
     */
    fun isInstalled(): Boolean {
        return when (this) {
            ALIPAY -> AlipayClient.instance.isAlipayInstalled()
            WECHAT -> WechatUtil.instance.isWechatInstalled()
        }
    }
}
