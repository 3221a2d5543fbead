package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

/**
 * @Description: 会员商品额外数据
 */
class VipProductExtraBean(
    val ui: VipProductExtraUiBean? = null
) : BaseBean()
