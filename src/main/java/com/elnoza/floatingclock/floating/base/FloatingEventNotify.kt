/*
 * Holds the countdown notification choices for the floating clock as four
 * CountDownNotificationInfo objects, one for each notification type, plus a tick flag. Each public
 * property reads and writes only the by field of its matching info, so the type stored in each
 * info stays as it was built.
 */
package com.elnoza.floatingclock.floating.base

import com.elnoza.common.bean.BaseBean

/**
 * By default progress and flicker count by Minute and vibrates and voice are Off. An info passed
 * in is used as given, and nothing checks that its type matches the parameter it fills.
 */
class FloatingEventNotify(
        private val progressInfo: CountDownNotificationInfo = CountDownNotificationInfo(CountdownNotificationType.Progress, CountdownBy.Minute),
        
        private val flickerInfo: CountDownNotificationInfo = CountDownNotificationInfo(CountdownNotificationType.Flicker, CountdownBy.Minute),
        private val vibratesInfo: CountDownNotificationInfo = CountDownNotificationInfo(CountdownNotificationType.Vibrates, CountdownBy.Off),
        private val voiceInfo: CountDownNotificationInfo = CountDownNotificationInfo(CountdownNotificationType.Voice, CountdownBy.Off),
        var tick: Boolean = false
) : BaseBean() {


    var flicker : CountdownBy
        get()  {
            return flickerInfo.by
        }
        set(value) {
            flickerInfo.by = value
        }

    var progress : CountdownBy
        get()  {
            return progressInfo.by
        }
        set(value) {
            progressInfo.by = value
        }

    var vibrates : CountdownBy
        get()  {
            return vibratesInfo.by
        }
        set(value) {
            vibratesInfo.by = value
        }


    var voice : CountdownBy
        get()  {
            return voiceInfo.by
        }
        set(value) {
            voiceInfo.by = value
        }
}
