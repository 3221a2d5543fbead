package com.elnoza.common.network.annotation

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.elnoza.base.ext.orFalse
import com.elnoza.cache.CacheMap
import retrofit2.Invocation
import u2c8u674.u1d35_2
import u2c8u674.u1d54_2
import java.util.HashMap

/**
 * ETags persist through CacheMap under the key network_cacheETag.
 */
object ETagHelper {

    /**
     * 缓存的服务器 ETag
     */
    @get:Keep
    @set:Keep
    private var cacheETag: MutableMap<String, String> by CacheMap("network_cacheETag", object : TypeToken<HashMap<String, String>>() {}.type)

    fun u1d35_2.u2bb_2.applyIfNoneMatch(request: u1d35_2) {
        val isEnableETag: Boolean = request.ˋ(Invocation::class.java)?.method()?.isAnnotationPresent(ETag::class.java).orFalse()
        val ifNoneMatch: String? = if (isEnableETag) cacheETag[request.ˏ().toString()] else null
        if (ifNoneMatch.isNullOrEmpty()) return
        ʻ("If-None-Match", ifNoneMatch)
    }

    fun u1d54_2.saveETag() {
        val isEnableETag = ᵢ().ˋ(Invocation::class.java)?.method()?.isAnnotationPresent(ETag::class.java).orFalse()
        if (isEnableETag && י()) {
            ˎ("etag")?.let {
                cacheETag[ᵢ().ˏ().toString()] = it
            }
        }
    }

}
