/*
 * Builds the app's single Retrofit and OkHttp stack and routes every call through intercept.
 * intercept picks the server, rewrites the URL through ServerUrlApplier, adds client, version,
 * signature and timestamp headers plus auth and ETag handling, then stores the response ETag.
 * okHttpClient and retrofit are lazy, and building retrofit forces okHttpClient. getService caches
 * one proxy per service interface.
 */
package app.sign

import auth.AuthHeaderInjector
import com.google.gson.GsonBuilder
import com.elnoza.base.BaseApplication
import com.elnoza.base.ext.currentTimeMillis
import com.elnoza.base.ext.orFalse
import com.elnoza.common.network.annotation.ETagHelper
import com.elnoza.mvvm.adapter.FlowAdapterFactory
import converter.GsonConverters
import debug.DebugInterceptor
import com.elnoza.floatingclock.ext.getVersionCode
import com.elnoza.floatingclock.ext.getVersionNumber
import java.net.Proxy
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Multipart
import server.ServerConfig
import typeadapter.BooleanAdapter
import typeadapter.DoubleAdapter
import typeadapter.IntegerAdapter
import typeadapter.LongAdapter
import okhttp3.Response

object ApiClient {
    val instance get() = this

    /**
     * The getter builds a new Interceptor on every read, and each one forwards to intercept.
     */
    val interceptor get() = Interceptor { chain -> intercept(chain) }

    val baseUrl: String get() = retrofit.baseUrl().toString()

    val okHttpClient: OkHttpClient by lazy { buildOkHttpClient() }

    val retrofit: Retrofit by lazy { createRetrofit() }

    private val serviceCache = HashMap<String, Any>()

    private fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val urlHeadersBuilder = originRequest.url.newBuilder()
        val requestBuilder = originRequest.newBuilder()

        val invocation = originRequest.tag(Invocation::class.java)
        val callSiteMethod = invocation?.method()
        // Multipart calls skip server rewriting, signing, auth and ETag handling entirely and
        // proceed exactly as sent.
        if (callSiteMethod?.isAnnotationPresent(Multipart::class.java).orFalse()) {
            return chain.proceed(originRequest)
        }

        val selectedServer = ServerConfig.selectedServer()
        // Outside debug mode the default server is always used, even when a server has been
        // selected.
        val currentServer = if (BaseApplication.instance.isDebugMode && selectedServer != null) {
            selectedServer
        } else {
            ServerConfig.defaultServer()
        }

        ServerUrlApplier.applyServer(currentServer, originRequest, originRequest.url.pathSegments, urlHeadersBuilder)

        // One timestamp feeds both the signature and ck-ts, so the two always match.
        val timestamp = currentTimeMillis()
        requestBuilder.header("Content-Type", "application/json")
        requestBuilder.header("ck-client", "ckApp")
        requestBuilder.header("ck-version", "Android_" + getVersionNumber() + "_(" + getVersionCode() + ")")
        requestBuilder.header("ck-sign", RequestSigner.sign(currentServer, originRequest, timestamp))
        requestBuilder.header("ck-ts", timestamp.toString())
        requestBuilder.header("installId", BaseApplication.instance.key)
        requestBuilder.header("platform", "1")

        AuthHeaderInjector.injectAuthHeader(requestBuilder, originRequest, "Authorization")
        ETagHelper.applyIfNoneMatch(requestBuilder, originRequest)
        // This runs only after ServerUrlApplier has changed urlHeadersBuilder, so build() is read from
        // the rewritten builder.
        requestBuilder.url(urlHeadersBuilder.build())

        val response = chain.proceed(requestBuilder.build())
        // The ETag is saved only after the call returns, for every request that reaches this
        // point.
        ETagHelper.saveETag(response)
        return response
    }

    // Debug 环境下使用平台默认的主机名校验
    private fun verifyAllHosts(hostname: String?, session: SSLSession?): Boolean {
        // A missing hostname or session is rejected. Otherwise the platform default verifier
        // decides.
        if (hostname == null || session == null) {
            return false
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    private fun createRetrofit(): Retrofit {
        // Int is registered on its boxed type, while Long, Double and Boolean are registered on
        // their primitive types.
        val gson = GsonBuilder()
            .registerTypeAdapter(Int::class.javaObjectType, IntegerAdapter())
            .registerTypeAdapter(Long::class.javaPrimitiveType, LongAdapter())
            .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleAdapter())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanAdapter())
            .create()

        // The base URL is the default server's url, so baseUrl always reports the default server,
        // and ServerUrlApplier measures path segments against it. Scalars comes before Gson
        // because Retrofit uses the first converter factory that can handle a type.
        return Retrofit.Builder()
            .baseUrl(ServerConfig.defaultServer().getUrl())
            .client(okHttpClient)
            .callbackExecutor(Executors.newSingleThreadExecutor())
            .addCallAdapterFactory(FlowAdapterFactory.create(true))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverters.create(gson))
            .build()
    }

    /**
     * Each call builds a new client, while okHttpClient keeps the one built on first access.
     */
    fun buildOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // 5 seconds is passed to each of connectTimeout, readTimeout and writeTimeout.
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
            addInterceptor(interceptor)

            // Debug 环境开关
            if (BaseApplication.instance.isDebugMode) {
                // Debug builds add DebugInterceptor and check hostnames through verifyAllHosts.
                addInterceptor(DebugInterceptor())
                hostnameVerifier(::verifyAllHosts)
            }

            // 生产环境忽略代理
            if (!BaseApplication.instance.isDebugMode) {
                // Production requests ignore any proxy configured on the device.
                proxy(Proxy.NO_PROXY)
            }
        }.build()
    }

    fun <T> getService(clazz: Class<T>): T {
        // Lookup and creation happen under a lock on serviceCache, keyed by class name, so
        // concurrent callers share one instance per interface.
        return synchronized(serviceCache) {
            if (serviceCache[clazz.name] == null) {
                val instance = retrofit.create(clazz)
                serviceCache[clazz.name] = instance as Any
            }
            @Suppress("UNCHECKED_CAST")
            serviceCache[clazz.name] as T
        }
    }
}
