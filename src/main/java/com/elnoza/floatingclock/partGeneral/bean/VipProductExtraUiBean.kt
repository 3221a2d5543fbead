package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

/**
 * @Description: 会员商品额外UI数据
 */
class VipProductExtraUiBean(
    val originalPriceText: VipProductExtraDetailBean? = null,
    val productDescription: VipProductExtraDetailBean? = null,
    val badgeText: VipProductExtraDetailBean? = null,
    val purchasedDescription: VipProductExtraDetailBean? = null
) : BaseBean()
