/*
 * Binds one stored speed test result per row, showing delay, download, upload, time and network
 * type. Any delay or speed of zero or below is shown as failed text instead of a number. Speeds
 * are formatted through TrafficSpeedMonitor's shared instance.
 */
package com.elnoza.floatingclock.partTools.adapter

import com.elnoza.base.ext.formatString
import com.elnoza.base.ext.formatTime
import com.elnoza.clock.R
import com.elnoza.clock.databinding.ItemSpeedtestBinding
import com.elnoza.common.adapter.BaseAdapter
import com.elnoza.floatingclock.clockMode.TrafficSpeedMonitor
import com.elnoza.floatingclock.partTools.mvvm.vm.SpeedTestResult

class SpeedTestHistoryAdapter : BaseAdapter<SpeedTestResult, ItemSpeedtestBinding>(ItemSpeedtestBinding::class.java) {

    override fun ItemSpeedtestBinding.onBindItem(item: SpeedTestResult, position: Int) {
        // A non-positive delay marks a failed measurement. Otherwise the raw delay value is put
        // into the history delay string.
        txtDelay.text = if (item.delay <= 0L) {
            formatString(R.string.toolSpeedTestFailed)
        } else formatString(R.string.toolSpeedTestHistoryDelay, item.delay)

        txtDownload.text = if (item.download <= 0L) {
            formatString(R.string.toolSpeedTestFailed)
        } else TrafficSpeedMonitor.instance.formatSpeed(item.download)

        txtUpload.text = if (item.upload <= 0L) {
            formatString(R.string.toolSpeedTestFailed)
        } else TrafficSpeedMonitor.instance.formatSpeed(item.upload)

        txtTime.text = item.resultTime.formatTime()

        // When isMobileData is false, the row is labelled as wifi.
        txtNetMode.text = if (item.isMobileData) formatString(R.string.mobileData)
        else formatString(R.string.wifi)
    }

}
