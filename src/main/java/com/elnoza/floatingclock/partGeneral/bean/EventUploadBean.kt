/*
 * Flattens an EventBean into an upload payload. The identity is the current user's uid, or the
 * application key when no user is signed in. outTradeNo is a fresh UUID with its dashes removed,
 * scheduledTimestamp is the next occurrence or 0 when there is none, and weekdays are sent only
 * for WeekDayCustom repeats.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.base.ext.generateUuid
import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.user.UserData

class EventUploadBean(
    val identityId: String,
    val identityType: Int,
    val link: String?,
    val outTradeNo: String,
    val remark: String?,
    val repeatMode: Int,
    val scheduledTimestamp: Long,
    val title: String,
    val weekdays: List<Int>?
) : BaseBean() {

    constructor(event: EventBean) : this(
        UserData.getCurrentUser()?.getUid() ?: MyApplication.instance.key,
        1,
        event.url,
        generateUuid().replace("-", ""),
        null,
        event.repeat.type.code,
        event.nextEventTime ?: 0L,
        event.eventName,
        if (event.repeat.type == RepeatType.WeekDayCustom) event.repeat.repeatWeekDays else null
    )
}
