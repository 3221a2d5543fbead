package debug

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import server.ServerConfig
import java.util.concurrent.TimeUnit

/**
 * Debug 环境下的请求日志: 打印请求方法、地址、请求头, 以及响应码和耗时.
 * 选了测试服务器时, 发往其它主机的请求 (配置文件、测速、Ping) 也改发到测试服务器, 路径不变.
 */
class DebugInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val test = ServerConfig.selectedServer()?.takeIf { it.server.isNotEmpty() }
        val request = if (test == null || chain.request().url.host == test.server) chain.request() else {
            val url = chain.request().url.newBuilder().scheme(if (test.https) "https" else "http").host(test.server)
                .port(if (test.port > 0) test.port else if (test.https) 443 else 80).build()
            chain.request().newBuilder().url(url).build()
        }
        Log.d(TAG, "--> ${request.method} ${request.url}\n${request.headers}")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.d(TAG, "<-- HTTP FAILED: ${request.url} $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        Log.d(TAG, "<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)\n${response.headers}")
        // 改发的请求对调用方透明: 响应仍对应原请求 (ETag 按原地址保存)
        return response.newBuilder().request(chain.request()).build()
    }

    companion object {
        private const val TAG = "DebugInterceptor"
    }
}
