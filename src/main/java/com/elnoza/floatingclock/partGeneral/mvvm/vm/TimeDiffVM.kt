/*
 * Measures how far each time source's NTP-derived time is from the device clock, and publishes
 * updated sources on a shared flow. The public entry points launch coroutines that call
 * getSourceTimeDiff. That method queries the source's first NTP server, stores the status and
 * offset on the SourceBean itself, and then emits it. A chinaSource result also updates
 * DateFormatConfig's server time. Manual offsets live in ClockTimeSource.manualTimeDiff and only
 * trigger an emit of the current source.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.base.ext.DateFormatConfig
import com.elnoza.base.ext.TimeExt
import com.elnoza.common.base.BaseViewModel
import com.elnoza.floatingclock.clockMode.ClockTimeSource
import com.elnoza.floatingclock.clockMode.time.NTPHelper
import com.elnoza.floatingclock.partGeneral.TimeSourceManager
import com.elnoza.floatingclock.partGeneral.bean.SourceBean
import com.elnoza.floatingclock.partGeneral.bean.TimeSourceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext

class TimeDiffVM : BaseViewModel() {

    /** 通过共享流通知 */
    val sourceRefreshFlow: SharedFlow<SourceBean> = generateSharedFlow(1)

    /**
     * 获取时间源与系统时间的偏差
     */
    suspend fun getSourceTimeDiff(
        source: SourceBean, isManual: Boolean = false//手动刷新事件最少1s才能刷新成功结束
    ) {
        withContext(Dispatchers.Default) {
            // The system source is skipped entirely, with no status change and no emit.
            if (source == TimeSourceManager.systemSource) return@withContext//该时间源不请求ntp
            source.isLoading = true//开始请求

            val ntpHost = source.getNtpServer().servers.firstOrNull().orEmpty()
            // When there is no first server, the source is marked Error and emitted without any
            // NTP request.
            if (ntpHost.isEmpty()) {
                source.requestStatus = TimeSourceStatus.Error
                launchEmit(sourceRefreshFlow, source)
                return@withContext
            }

            // Elapsed realtime measures the request duration even if the wall clock changes
            // meanwhile.
            val requestStart = TimeExt.getElapsedRealtimeMillis()
            val mRequestStatus = NTPHelper.getTimeFromSource(source)
            // A null result marks the source Error and still reaches the emit at the end.
            if (null == mRequestStatus) {
                source.requestStatus = TimeSourceStatus.Error
            } else {
                if (source == TimeSourceManager.chinaSource) {//系统时间源
                    DateFormatConfig.updateServerTime(
                        mRequestStatus.getRequestStart(),
                        mRequestStatus.getRequestEnd(),
                        mRequestStatus.getServerTime()
                    )
                }

                val requestEnd = TimeExt.getElapsedRealtimeMillis()
                val delayTime = requestEnd - requestStart//请求耗时
                // A manual request that took 300 ms waits another 700 ms, so Success appears about
                // 1 s after the start.
                if (isManual && delayTime < 1000) {//手动刷新事件最少1s才能刷新成功结束
                    delay(1000 - delayTime)
                }

                source.requestStatus = TimeSourceStatus.Success
                source.setTimeDiff(mRequestStatus)//更新
            }
            emit(sourceRefreshFlow, source)//结束请求
        }
    }


    /**
     * 设置当前使用时间源的时间差
     */
    fun getCurrentTimeDiff() {
        launch {
            getSourceTimeDiff(ClockTimeSource.currentSource)
            // This check avoids querying chinaSource twice when it is already current; the two
            // requests run one after the other.
            if (ClockTimeSource.currentSource != TimeSourceManager.chinaSource) {
                getSourceTimeDiff(TimeSourceManager.chinaSource)//系统时间源主要本地时间差
            }
        }
    }

    /**
     * 设置时间源的时间差
     */
    fun getTimeDiff(sources: List<SourceBean>, isManual: Boolean = false) {
        sources.forEachIndexed { index, sourceBean ->
            if (isManual || sourceBean.getTimeDiff() == null) {
                launch {
                    // Index 3 starts after 150 ms. Skipped sources still keep their index, so gaps
                    // appear in the stagger.
                    delay(50L * index)//按序号错开请求
                    getSourceTimeDiff(sourceBean, isManual)
                }
            }
        }
    }

    /**
     * 设置当前使用时间源的时间delta,不请求ntp，直接在之前的基础上增量
     */
    fun addManualDiff(diff: Long) {
        // Accumulates onto the existing offset: adding 500 then -200 leaves it 300 higher than
        // before.
        ClockTimeSource.manualTimeDiff += diff
        launch {
            emit(sourceRefreshFlow, ClockTimeSource.currentSource)
        }
    }

    /**
     * 设置当前使用时间源的手动时间差
     */
    fun setManualDiff(diff: Long) {
        // Replaces the offset rather than adding to it.
        ClockTimeSource.manualTimeDiff = diff
        launch {
            emit(sourceRefreshFlow, ClockTimeSource.currentSource)
        }
    }

    /**
     * 获取指定time时间源的时间差
     */
    fun getTimeDiff(source: SourceBean, isManual: Boolean = false) {
        launch { getSourceTimeDiff(source, isManual) }
    }

}
