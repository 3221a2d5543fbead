/*
 * Measures HTTP download and upload throughput with one shared OkHttp client, and keeps past
 * results in a cached list. Download reads the response body in 64 KiB buffers. Upload streams one
 * random 64 KiB chunk over and over as a chunked POST body. Both run on Dispatchers.IO and report
 * through the same four-value callback once at least reportInterval ms have passed since the last
 * report. Both stop at a byte target or a time limit, and both reach OkHttp through awaitResponse,
 * which turns its async callback into a suspending call. Exceptions inside either test are logged
 * and not rethrown, so callers just see a normal return.
 */
package com.elnoza.floatingclock.partTools.helper

import androidx.annotation.Keep
import logging.AppLog
import com.google.gson.reflect.TypeToken
import com.elnoza.base.ext.elapsedRealtimeMillis
import com.elnoza.cache.CacheList
import com.elnoza.floatingclock.partTools.mvvm.vm.SpeedTestResult
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import kotlin.random.Random

object SpeedTestHelper {
    val instance get() = this

    /**
     * The read timeout applies to each socket read and is separate from the totalTimeoutMs that
     * callers pass.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10000L, TimeUnit.MILLISECONDS)
        .readTimeout   (60000L, TimeUnit.MILLISECONDS)
        .build()


    fun getSpeedTestResults(): MutableList<SpeedTestResult> = cacheSpeedTest

    suspend fun testDownloadSpeed(
        url: String?,
        reportInterval: Long,
        totalTimeoutMs: Long,
        bytesToRead: Long,
        onProgress: ((bytesDownloaded: Long, currentTotalTimeMs: Long, bytesSinceMin: Long, elapsedMinIntervalMs: Long) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        // A null or empty url returns at once, with no request and no callback.
        if (url.isNullOrEmpty()) {
            return@withContext
        }

        val req = Request.Builder().url(url).get().build()
        var reported = 0L
        // Both marks are reset on the first non-empty read, so connect and header time are left
        // out of the measured durations.
        var startMs = elapsedRealtimeMillis()
        var reportMs = elapsedRealtimeMillis()

        try {
            // Its clock starts before the request, earlier than startMs. On expiry isActive turns
            // false, the loop ends after the current read, and withTimeout throws a
            // TimeoutCancellationException that the catch below logs.
            withTimeout(totalTimeoutMs) {
                val response = client.newCall(req).awaitResponse()
                response.use {
                    // A non-2xx status becomes an IOException that is logged below, before any
                    // progress is reported.
                    if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                    it.body!!.byteStream().use { inputStream ->
                        val buffer = ByteArray(64 * 1024)
                        var totalBytesDownloaded = 0L
                        var bytesReadThisRound: Int

                        while (isActive) {
                            bytesReadThisRound = inputStream.read(buffer)
                            if (bytesReadThisRound == -1) break

                            // 在第一次成功读取到数据时启动计时器
                            if (totalBytesDownloaded == 0L && bytesReadThisRound > 0) {
                                startMs = elapsedRealtimeMillis()
                                reportMs = elapsedRealtimeMillis()
                            }

                            totalBytesDownloaded += bytesReadThisRound

                            val currentTime = elapsedRealtimeMillis()
                            // With reportInterval 500, suppose a read completes 520 ms after
                            // reportMs, with 3,000,000 bytes read in total and 1,800,000 already
                            // reported. The callback then gets bytesSinceMin 1,200,000 over 520
                            // ms.
                            if (currentTime - reportMs >= reportInterval) {
                                val currentTotalTimeMs = elapsedRealtimeMillis() - startMs
                                val bytesSinceMin =
                                    totalBytesDownloaded - reported
                                val elapsedMinIntervalMs =
                                    elapsedRealtimeMillis() - reportMs

                                onProgress?.invoke(
                                    totalBytesDownloaded,
                                    currentTotalTimeMs,
                                    bytesSinceMin,
                                    elapsedMinIntervalMs
                                )

                                reportMs = elapsedRealtimeMillis()
                                reported = totalBytesDownloaded
                            }

                            // A bytesToRead of zero or less means no byte cap, so only end of
                            // stream, time or cancellation stops the loop.
                            if (bytesToRead > 0 && totalBytesDownloaded >= bytesToRead) break
                            if ((elapsedRealtimeMillis() - startMs) > totalTimeoutMs) break

                            // 大约每读取 1000000 字节让出一次执行权
                            if (totalBytesDownloaded % 1000000 < buffer.size) {
                                yield()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException(e, "AppLog_tryOrNull")
            e.printStackTrace()
        }
    }


    @delegate:Keep
    private var cacheSpeedTest: MutableList<SpeedTestResult> by CacheList(
        "cacheSpeedTest",
        object : TypeToken<ArrayList<SpeedTestResult>>() {}.type
    )

    fun clearSpeedTestCache() {
        cacheSpeedTest.clear()
    }

    suspend fun testUploadSpeed(
        url: String?,
        reportInterval: Long,
        totalTimeoutMs: Long,
        bytesToSend: Long,
        onProgress: ((bytesUploaded: Long, currentTotalTimeMs: Long, bytesSinceMin: Long, elapsedMinIntervalMs: Long) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        runUploadSpeedTest(url, bytesToSend, onProgress, reportInterval, totalTimeoutMs)
    }

    /**
     * 上传测速：以分块流的方式发送随机数据，按 reportInterval 回报进度，发完或超时即结束
     */
    private suspend fun runUploadSpeedTest(
        url: String?,
        bytesToSend: Long,
        onProgress: ((bytesUploaded: Long, currentTotalTimeMs: Long, bytesSinceMin: Long, elapsedMinIntervalMs: Long) -> Unit)?,
        reportInterval: Long,
        totalTimeoutMs: Long
    ) {
        if (url.isNullOrEmpty()) {
            return
        }
        // The chunk is filled once per test and resent, so the payload repeats every 64 KiB.
        val chunk = ByteArray(64 * 1024).also { Random.nextBytes(it) }
        val body = object : RequestBody() {
            override fun contentType() = "application/octet-stream".toMediaType()

            // 长度未知 (分块传输)，可在超时时提前结束
            override fun contentLength() = -1L

            // Progress counts bytes handed to the sink. Flushing after each chunk keeps that count
            // close to what has been written out, not what is still buffered.
            override fun writeTo(sink: BufferedSink) {
                var totalBytesUploaded = 0L
                var reported = 0L
                val startMs = elapsedRealtimeMillis()
                var reportMs = startMs
                while (totalBytesUploaded < bytesToSend) {
                    // With bytesToSend 100,000, the first write is 65,536 bytes and the second is
                    // 34,464. A value of zero or less sends an empty body.
                    val size = minOf(chunk.size.toLong(), bytesToSend - totalBytesUploaded).toInt()
                    sink.write(chunk, 0, size)
                    sink.flush()
                    totalBytesUploaded += size

                    val currentTime = elapsedRealtimeMillis()
                    if (currentTime - reportMs >= reportInterval) {
                        onProgress?.invoke(
                            totalBytesUploaded,
                            currentTime - startMs,
                            totalBytesUploaded - reported,
                            currentTime - reportMs
                        )
                        reportMs = currentTime
                        reported = totalBytesUploaded
                    }
                    // The time check runs after each write, so the upload can run past the limit
                    // by up to one chunk's write time. Its clock starts when OkHttp begins writing
                    // the body.
                    if (currentTime - startMs > totalTimeoutMs) break
                }
            }
        }
        val req = Request.Builder().url(url).post(body).build()
        try {
            withTimeout(totalTimeoutMs) {
                // The response is closed unread and its status is not checked.
                client.newCall(req).awaitResponse().close()
            }
        } catch (e: Exception) {
            AppLog.logException(e, "AppLog_tryOrNull")
            e.printStackTrace()
        }
    }

    /**
     * Cancelling the coroutine cancels the Call. After that, a failure is dropped instead of being
     * resumed.
     */
    suspend fun Call.awaitResponse(): Response {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { this.cancel() }
            this.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (!continuation.isCancelled) continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // If the continuation was cancelled before this resume takes effect, the
                    // lambda closes the response so it is not leaked.
                    continuation.resume(response) { response.close() }
                }
            })
        }
    }

}
