/*
 * Carries a user's profile and account bindings, and works out VIP status and expiry from the
 * nested entitlement.
 */
package com.elnoza.floatingclock.user.bean

import com.elnoza.common.bean.BaseBean

data class UserProfile(
    var userIdentity: String? = null,
    var username: String? = null,
    var avatar: String? = null,
    var nickname: String? = null,
    var bindApple: Boolean = false,
    var bindWx: Boolean = false,
    var entitlement: UserEntitlement? = null,
) : BaseBean() {
    /**
     * A missing entitlement, or a null type from it, falls back to None.
     */
    fun getVipType(): VipType = entitlement?.getType() ?: VipType.None

    fun isVip(): Boolean = getVipType() != VipType.None

    /**
     * Only Limited reads expireTime; Eternal and None give null.
     */
    fun getVipExpireTime(): Long? {
        return if (getVipType() == VipType.Limited)
            entitlement?.expireTime
        else
            null
    }
}
