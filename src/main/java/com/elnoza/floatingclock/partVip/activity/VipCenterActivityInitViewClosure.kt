/*
 * Callback that starts payment for a chosen PayChannelBean by handing it to the activity's onPay.
 */
package com.elnoza.floatingclock.partVip.activity

import com.elnoza.floatingclock.partGeneral.bean.PayChannelBean

internal class VipCenterActivityInitViewClosure(private val activity: VipCenterActivity) :
    (PayChannelBean) -> Unit {
    override fun invoke(channel: PayChannelBean) = activity.onPay(channel)
}
