/*
 * Turns each speed test result emitted from a flow into updates on the speed test screen, choosing
 * the updates by the result's status. Each stage refreshes the values of the stages before it and
 * its own live value. On the final result it also opens the result dialog.
 */
package com.elnoza.floatingclock.partTools.activity

import com.elnoza.floatingclock.partTools.mvvm.vm.SpeedTestResult
import com.elnoza.floatingclock.partTools.mvvm.vm.SpeedTestStatus
import kotlinx.coroutines.flow.FlowCollector

class SpeedTestActivityInitObserveClosure1x1(val activity: SpeedTestActivity) : FlowCollector<SpeedTestResult> {
    companion object {
        private fun performStartClick(activity: SpeedTestActivity) {
            activity.binding.txtStart.performClick()
        }
    }

    override suspend fun emit(value: SpeedTestResult) {
        // The second argument of each setter is false for the stage now running and true for
        // stages already passed, so delay is false only in DELAY and download only in DOWNLOAD.
        when (value.status) {
            SpeedTestStatus.PENDING -> activity.resetSpeedMeter()
            // A delay of zero or less leaves the shown delay unchanged.
            SpeedTestStatus.DELAY -> if (value.delay > 0L) {
                activity.setDelay(value.delay, false)
            }
            SpeedTestStatus.DOWNLOAD -> {
                activity.setDelay(value.delay, true)
                // Only the live value is clamped, so a negative download reading shows as 0 while
                // it runs.
                activity.setDownload(value.download.coerceAtLeast(0L), false)
            }
            SpeedTestStatus.UPLOAD -> {
                activity.setDelay(value.delay, true)
                activity.setDownload(value.download, true)
                activity.setUpload(value.upload.coerceAtLeast(0L), false)
            }
            SpeedTestStatus.RESULT -> {
                // The dialog's callback clicks the start button again, so it goes through the same
                // path as a user tap.
                activity.resultDialog.showResult(value) { performStartClick(activity) }
                activity.setDelay(value.delay, true)
                activity.setDownload(value.download, true)
                activity.setUpload(value.upload, true)
            }
        }
    }
}
