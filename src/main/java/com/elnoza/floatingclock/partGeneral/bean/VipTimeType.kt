/*
 * Package lengths, matched to a product's span by their value.
 */
package com.elnoza.floatingclock.partGeneral.bean

/**
 * @Description: vip时长类型
 */
enum class VipTimeType(
    val value: Int
) {
    VIP_DAY(1),
    VIP_MONTH(2),
    VIP_YEAR(3),
    VIP_LIFETIME(4),
    ;
}
