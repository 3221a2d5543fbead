/*
 * Holds one speed-test run's raw delay, upload and download samples and reduces each list to a
 * single value when read. Each getter sorts a copy in descending order, keeps a leading slice and
 * averages it with the private average(). A getter gives -1 when its list has no samples.
 */
package com.elnoza.floatingclock.partTools.mvvm.vm

import com.elnoza.base.ext.TimeExt
import com.elnoza.base.ext.subListSafe
import com.elnoza.base.ext.toSafeList
import com.elnoza.common.bean.BaseBean

/**
 * 测速结果
 * @param isMobileData true：移动数据，false：WiFi
 * @param status 测速过程
 * @param delayList 延迟
 * @param uploadList 上传
 * @param downloadList 下载
 */
class SpeedTestResult(
    /**
     * true：移动数据，false：WiFi
     */
    var isMobileData: Boolean,
    /**
     * 测速过程
     */
    var status: SpeedTestStatus,
    /**
     * 延迟
     */
    var delayList: ArrayList<Long> = arrayListOf(),
    /**
     * 上传
     */
    var uploadList: ArrayList<Long> = arrayListOf(),
    /**
     * 下载
     */
    var downloadList: ArrayList<Long> = arrayListOf(),
    var resultTime: Long = TimeExt.currentTimeMillis(),
) : BaseBean() {
    /**
     * 平均值，列表为空时返回-1
     */
    private fun List<Long>.average(): Long {
        var sum = 0L
        var count = 0
        for (value in this) {
            sum += value
            count++
        }
        if (count == 0) {
            return -1L
        }
        // Integer division truncates, so samples 3 and 4 give 3.
        return sum / count
    }

    /**
     * 延迟
     * 1、获得最大的4个
     * 2、取平均值
     */
    val delay: Long get() =
        if (delayList.isEmpty()) {
            -1L
        } else {
            // For [10, 50, 20, 40, 30], the sort gives [50, 40, 30, 20, 10]; indices 0..3 keep 50,
            // 40, 30 and 20, which average to 35.
            delayList
                .toSafeList()
                .sortedDescending()
                .subListSafe(0..3)
                .average()
        }

    /**
     * 下载速度 1、获得最大的半数个高速值 2、取平均值
     */
    val download: Long get() =
        if (downloadList.isEmpty()) {
            -1L
        } else {
            // With 4 samples [8, 2, 6, 4], the range is 0..2, which keeps 8, 6 and 4 for an
            // average of 6.
            downloadList
                .toSafeList()
                .sortedDescending()
                .subListSafe(0..downloadList.size / 2)
                .average()
        }

    /**
     * 上传速度 1、获得最大的半数个高速值 2、取平均值
     */
    val upload: Long get() =
        if (uploadList.isEmpty()) {
            -1L
        } else {
            uploadList
                .toSafeList()
                .sortedDescending()
                .subListSafe(0..uploadList.size / 2)
                .average()
        }
}
