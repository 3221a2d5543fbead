/*
 * Keeps a persisted map from full request URL to the server's ETag, used only for requests whose
 * Retrofit method carries ETag. saveETag records the etag header of successful responses, and
 * applyIfNoneMatch later sends it back as If-None-Match for the same URL.
 */
package com.elnoza.common.network.annotation

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.elnoza.base.ext.orFalse
import com.elnoza.cache.CacheMap
import retrofit2.Invocation
import okhttp3.Request
import okhttp3.Response
import java.util.HashMap

object ETagHelper {

    /**
     * 缓存的服务器 ETag
     */
    @get:Keep
    @set:Keep
    private var cacheETag: MutableMap<String, String> by CacheMap("network_cacheETag", object : TypeToken<HashMap<String, String>>() {}.type)

    fun applyIfNoneMatch(builder: Request.Builder, request: Request) {
        val isEnableETag: Boolean = request.tag(Invocation::class.java)?.method()?.isAnnotationPresent(ETag::class.java).orFalse()
        val ifNoneMatch: String? = if (isEnableETag) cacheETag[request.url.toString()] else null
        // Sends no header when the method lacks ETag or no non-empty tag is stored for this URL.
        if (ifNoneMatch.isNullOrEmpty()) return
        builder.header("If-None-Match", ifNoneMatch)
    }

    fun saveETag(response: Response) {
        val isEnableETag = response.request.tag(Invocation::class.java)?.method()?.isAnnotationPresent(ETag::class.java).orFalse()
        if (isEnableETag && response.isSuccessful) {
            response.header("etag")?.let {
                cacheETag[response.request.url.toString()] = it
            }
        }
    }

}
