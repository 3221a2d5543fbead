/*
 * Runs a network test in three phases (ping delay, download, upload) and publishes its progress
 * through flows. start resets one shared SpeedTestResult and launches two coroutines: a refresher
 * that re-emits that same object every 200 ms, and a test job that fills it phase by phase and
 * emits a PENDING state between phases. speedTestStatus is true while the test job runs, and
 * cancel stops both coroutines. A finished run is emitted with status RESULT and placed at the
 * front of the helper's result history.
 */
package com.elnoza.floatingclock.partTools.mvvm.vm

import com.elnoza.base.ext.toMillis
import com.elnoza.common.base.BaseViewModel
import com.elnoza.floatingclock.clockMode.ToolNetworkDelay
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import com.elnoza.floatingclock.partGeneral.bean.UrlInfo
import com.elnoza.floatingclock.partTools.helper.SpeedTestHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class SpeedTestVM : BaseViewModel() {
    private var testJob: Job? = null
    private var refreshJob: Job? = null
    val speedTest: SharedFlow<SpeedTestResult> = generateSharedFlow<SpeedTestResult>(1)
    val speedTestStatus: StateFlow<Boolean> = generateStateFlow(false)
    /**
     * Passed as the report interval to both the download and the upload test.
     */
    val reportInterval = 300L
    /**
     * Both coroutines of a run read this same object; start replaces it and cancel leaves it as it
     * is.
     */
    private var result = SpeedTestResult(false, SpeedTestStatus.DELAY)

    /**
     * Clears the running flag and stops both jobs, so a partly filled result is not emitted again
     * and not added to the history.
     */
    fun cancel() {
        update(speedTestStatus, false)
        testJob?.cancel()
        refreshJob?.cancel()
    }


    fun start(isMobileData: Boolean) {
        result = SpeedTestResult(isMobileData, SpeedTestStatus.DELAY)

        refreshJob?.cancel()
        // Re-emits the object as it is being filled, so collectors see the lists grow within a
        // phase. It stops when the status becomes RESULT, though the test job normally cancels it
        // before that.
        refreshJob = launch {
            while (true) {
                if (result.status == SpeedTestStatus.RESULT) {
                    break
                }
                delay(200)
                emit(speedTest, result)
            }
        }

        testJob?.cancel()
        testJob = launch {
            update(speedTestStatus, true)

            result.status = SpeedTestStatus.DELAY

            // Makes up to 11 ping attempts 300 ms apart and records only positive delays, stopping
            // once 5 are stored. For example, if attempts 2 and 4 fail, the fifth sample comes
            // from attempt 7.
            for (i in 0..10) {
                val ms = ToolNetworkDelay.ping()
                while (ms > 0) {
                    result.delayList.add(ms)
                    break
                }
                if (result.delayList.size >= 5) {
                    break
                }
                delay(300)
            }

            result.status = SpeedTestStatus.PENDING
            emit(speedTest, result)
            delay(1.toMillis())

            result.status = SpeedTestStatus.DOWNLOAD
            val downloadUrl = UrlInfo.resolveUrl(AppConfigRepository.instance.getLinksInfo()?.speedTestDownload)
            // 500.bufferSize() is 500 × 1024 × 1024 = 524,288,000 bytes. Each progress callback
            // appends one speed sample to downloadList.
            SpeedTestHelper.instance.testDownloadSpeed(
                downloadUrl,
                reportInterval,
                10.toMillis(),
                500.bufferSize()
            ) { bytesDownloaded: Long, currentTotalTimeMs: Long, bytesSinceMin: Long, elapsedMinIntervalMs: Long ->
                val speed = bytesSinceMin * 1000 / elapsedMinIntervalMs
                // Scales the bytes of the latest interval to bytes per second: 600,000 bytes over
                // 300 ms gives 600,000 × 1000 / 300 = 2,000,000.
                result.downloadList.add(speed)
            }

            result.status = SpeedTestStatus.PENDING
            emit(speedTest, result)
            delay(1.toMillis())

            result.status = SpeedTestStatus.UPLOAD
            val uploadUrl = UrlInfo.resolveUrl(AppConfigRepository.instance.getLinksInfo()?.speedTestUploadURL)
            SpeedTestHelper.instance.testUploadSpeed(
                uploadUrl,
                reportInterval,
                10.toMillis(),
                500.bufferSize()
            ) { bytesUploaded: Long, currentTotalTimeMs: Long, bytesSinceMin: Long, elapsedMinIntervalMs: Long ->
                val speed = bytesSinceMin * 1000 / elapsedMinIntervalMs
                result.uploadList.add(speed)
            }

            // Stops the refresher, so that from here on only this job emits, ending with the
            // RESULT state.
            refreshJob?.cancel()
            result.status = SpeedTestStatus.PENDING
            emit(speedTest, result)
            delay(1.toMillis())

            update(speedTestStatus, false)
            result.status = SpeedTestStatus.RESULT
            emit(speedTest, result)
            // Inserting at index 0 keeps the helper's history ordered newest first.
            SpeedTestHelper.instance.getSpeedTestResults().add(0, result)
        }
    }

    // 测速数据量上限 (MB 转字节)，实际一般由超时结束
    private fun Int.bufferSize(): Long = this * 1024L * 1024L
}
