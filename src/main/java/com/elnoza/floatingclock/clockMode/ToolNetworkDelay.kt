/*
 * Measures HTTP round-trip latency to a configured server and turns it into display text. The UI
 * polls getDelayText, which returns the last stored result at once. At most once every 990 ms it
 * cancels the previous IO job and starts a new ping. ping writes the result of pingServer into the
 * shared delayMs field. pingServer times one request and returns -1 when there is no URL, the URL
 * is bad or the request fails, and -2 on a socket timeout.
 */
package com.elnoza.floatingclock.clockMode

import com.elnoza.base.BaseApplication
import com.elnoza.base.ext.TimeExt
import debug.DebugInterceptor
import com.elnoza.base.ext.isTrue
import com.elnoza.floatingclock.partGeneral.AppConfigRepository
import logging.AppLog
import logging.tryOrNull
import okhttp3.Request
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

object ToolNetworkDelay {

    /**上次获取到的延迟 单位ms。-1 与 -2 为失败标记*/
    private var delayMs = -1L
    // 上次发起ping的时间，0 代表未初次运行
    private var lastPingTime = 0L

    private var delayJob: Job? = null
    /**
     * A 3 s connect or read timeout throws SocketTimeoutException, which pingServer maps to -2.
     */
    private val client = OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).readTimeout(3, TimeUnit.SECONDS)
        .apply { if (BaseApplication.instance.isDebugMode) addInterceptor(DebugInterceptor()) }.build()

    fun getDelayText(): String {
        // 要求至少990ms才进行计算内容，否则使用之前的计算内容
        if (lastPingTime == 0L || TimeExt.now() - lastPingTime >= 990L) {
            // 上1次ping还未完成，则标记为超时并重新ping
            if (delayJob?.isActive.isTrue()) {
                // If the last ping is still running after 990 ms or more, it has not answered in
                // time, so "999+" is shown until the new ping stores a value.
                delayMs = -2
            }
            lastPingTime = TimeExt.now()
            delayJob?.cancel()
            delayJob = CoroutineScope(Dispatchers.IO).launch {
                ping()
            }
        }
        // For example, delayMs 123 gives "123".
        return when (delayMs) {
            -1L    -> "--"
            -2L    -> "999+"
            else -> delayMs.toString()
        }
    }

    // ping 并记录延迟
    suspend fun ping() = withContext(Dispatchers.IO) {
        val url = AppConfigRepository.instance.getPingServerUrl()
        val delay = pingServer(url)
        delayMs = delay
        delay
    }

    /**不调用延迟数据机制，直接获取延迟*/
    suspend fun pingServer(url: String? = AppConfigRepository.instance.getPingServerUrl()) = withContext(Dispatchers.IO) {
        if (null == url) {
            -1L
        } else {
            // A malformed URL makes the builder throw, and tryOrNull turns that into null, giving
            // -1.
            val request = tryOrNull { Request.Builder().url(url).build() }
            if (null == request) {
                -1L
            } else {
                var delay: Long = -1L
                val httpS = TimeExt.now()
                try {
                    client.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            delay = TimeExt.now() - httpS // 抓取成功
                        } else {
                            // 服务器错误
                            delay = response.code.let { code ->
                                if (code in 200..599) {
                                    // Any status in 200..599 still counts as a measured round
                                    // trip, so a 404 answered after 80 ms gives 80.
                                    TimeExt.now() - httpS
                                } else {
                                    -1L
                                }
                            }
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    AppLog.logException(e)
                    delay = -2L
                } catch (e: Exception) {
                    // Other failures keep delay at -1, which shows as "--".
                    AppLog.logException(e)
                }
                delay
            }
        }
    }

}
