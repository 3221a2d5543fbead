/*
 * Holds per-platform text. value returns the android text when it is non-null, otherwise default.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

/**
 * @Description: 会员商品额外数据
 */
class VipProductExtraDetailBean(
    val default: String? = null,
    val android: String? = null
) : BaseBean() {
    val value: String?
        get() {
            return android ?: default
        }
}
