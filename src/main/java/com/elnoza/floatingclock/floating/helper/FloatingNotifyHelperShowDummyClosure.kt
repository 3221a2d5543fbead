/*
 * Runs one preview of a countdown notification, choosing the branch by the type constant. Only
 * Progress changes views here; the other types hand type.countDown to the matching helper effect.
 */
package com.elnoza.floatingclock.floating.helper

import com.elnoza.base.ext.gone
import com.elnoza.base.ext.visible
import com.elnoza.floatingclock.floating.base.CountdownBy
import com.elnoza.floatingclock.floating.base.CountdownNotificationType
import kotlinx.coroutines.CoroutineScope

/**
 * Previews the notification for [type]: shows or hides the progress bar, or runs
 * the flicker, vibration or voice effect.
 */
internal class FloatingNotifyHelperShowDummyClosure(
    private val type: CountdownNotificationType,
    private val helper: FloatingNotifyHelper,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        when (type) {
            CountdownNotificationType.Progress -> {
                // With an Off status the bar is hidden, the listener gets false, and the method
                // returns before any progress is shown.
                if (type.status == CountdownBy.Off) {
                    helper.progressListener?.invoke(false)
                    helper.binding.viewProgress.gone()
                    return
                }
                helper.onShowProgress(type.countDown)
                helper.progressListener?.invoke(true)
                helper.binding.viewProgress.visible()
                // A fixed sample fill; the share of the bar it covers depends on the bar's max.
                helper.binding.viewProgress.progress = 1500
            }

            // These branches do not check status.
            CountdownNotificationType.Flicker -> helper.onFlicker(type.countDown)
            CountdownNotificationType.Vibrates -> helper.onVibrates(type.countDown)
            CountdownNotificationType.Voice -> helper.onVoice(type.countDown)
        }
    }
}
