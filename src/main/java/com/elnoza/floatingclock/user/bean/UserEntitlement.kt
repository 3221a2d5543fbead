/*
 * Carries a user's entitlement: a lifetime flag, an expiry time and the active orders, reduced to
 * a VipType by getType.
 */
package com.elnoza.floatingclock.user.bean

import com.elnoza.base.ext.BooleanExt
import com.elnoza.common.bean.BaseBean

data class UserEntitlement(
    var lifetime: Boolean? = null,
    var expireTime: Long? = null,
    var activeOrderList: List<UserEntitlementDetail>? = null
): BaseBean() {
    /**
     * The result is Eternal only when BooleanExt.isTrue accepts lifetime. Otherwise it is Limited,
     * whatever expireTime holds.
     */
    fun getType(): VipType {
        return if (BooleanExt.isTrue(lifetime)) VipType.Eternal else VipType.Limited
    }
}
