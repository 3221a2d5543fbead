/*
 * Passes the given Boolean straight through to onRefresh on the activity.
 */
package com.elnoza.floatingclock.partVip.activity

internal class VipCenterActivityInitViewClosure4(private val activity: VipCenterActivity) : (Boolean) -> Unit {
    override fun invoke(refresh: Boolean) = activity.onRefresh(refresh)
}
