/*
 * Models one membership product and derives its display values. Text fields come from extraJson,
 * which is parsed once, on first access, into an extras tree. Both price getters read the lowPrice
 * channel, or the first entry of list if it is missing.
 */
package com.elnoza.floatingclock.partGeneral.bean

import logging.tryOrNull
import com.google.gson.reflect.TypeToken
import com.elnoza.base.BaseApplication
import com.elnoza.common.bean.BaseBean
import com.elnoza.sdk2.PaymentMethod
/**
 * @Description: 会员商品
 */
class VipProductBean(
    val id: String? = null,
    val displayName: String? = null,
    val span: Int? = null,
    val duration: Int? = null,
    val remark: String? = null,
    val extraJson: String? = null,
    val prefer: PayChannelBean? = null,
    val lowPrice: PayChannelBean? = null,
    val list: List<PayChannelBean>? = null
) : BaseBean() {

    /**
     * 商品额外配置
     */
    private val extras: VipProductExtraBean? by lazy {
        // When extraJson is null, extras is null, so every text getter below returns null.
        tryOrNull {
            extraJson?.let {
                BaseApplication.gson.fromJson<VipProductExtraBean>(
                    it,
                    object : TypeToken<VipProductExtraBean>() {}.type
                )
            }
        }
    }

    /**
     * 获取商品描述，如果额外配置不存在，使用默认描述
     */
    val vipDescription: String?
        get() {
            // Prefers the purchased description. If any link in this chain is null, it falls back
            // to the product description.
            extras?.ui?.purchasedDescription?.value?.let {
                return it
            }

            return description
        }

    /**
     * 获取商品描述
     */
    val description: String?
        get() {
            return extras?.ui?.productDescription?.value
        }

    /**
     * 获取商品原价，不存在时返回null
     */
    val priceOriginal: String?
        get() {
            extras?.ui?.originalPriceText?.value?.let {
                return it
            }

            return null
        }

    /**
     * 获取商品现价
     */
    val price: String?
        get() {
            // Uses the same channel choice as priceCent, so the text price and the cent price
            // describe the same channel. If lowPrice is null and list is empty or null, the result
            // is null.
            return (lowPrice ?: list?.firstOrNull())?.getPrice()
        }

    /**
     * 获取商品现价，单位分
     */
    val priceCent: Int?
        get() {
            return (lowPrice ?: list?.firstOrNull())?.priceCent
        }

    /**
     * 获取商品角标文案
     */
    val badgeText: String?
        get() {
            return extras?.ui?.badgeText?.value
        }

    /**
     * 获取商品套餐类型
     */
    val type: VipTimeType
        get() {
            // For example, span 3 gives VIP_YEAR. With span null or 7, duration 30 gives VIP_DAY,
            // while duration null or -1 gives VIP_LIFETIME.
            return VipTimeType.entries.find {
                it.value == span
            } ?: if ((duration ?: -1) >= 0) {
                VipTimeType.VIP_DAY
            } else {
                VipTimeType.VIP_LIFETIME
            }
        }

    /**
     * 根据支付方式获取对应的支付渠道
     */
    fun getMethodDetail(method: PaymentMethod): PayChannelBean? {
        // Returns the first matching channel. Returns null if list is null or no channel matches.
        return list?.find {
            it.getPayMethod() == method
        }
    }
}
