/*
 * A string-keyed parameter map that can be copied from a map or from string pairs. It turns itself
 * into a JSON request body using the application's Gson instance.
 */
package com.elnoza.common.bean

import com.elnoza.base.BaseApplication
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 请求参数Map，可用Map或Pair构造，通过toRequestBody转为JSON请求体
 */
class ReqMap : HashMap<String, Any> {
    constructor() : super()
    constructor(map: Map<String, Any>) : this() {
        for ((key, value) in map) {
            put(key, value)
        }
    }
    /**
     * A later pair with the same key overwrites an earlier one, because put replaces the value.
     */
    constructor(vararg pairs: Pair<String, String>) : this() {
        for ((key, value) in pairs) {
            put(key, value)
        }
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() = super.entries
    override val keys: MutableSet<String>
        get() = super.keys
    override val size: Int
        get() = super.size
    override val values: MutableCollection<Any>
        get() = super.values

    /**
     * OkHttp encodes the JSON string with the charset named in this media type.
     */
    fun toRequestBody(): RequestBody = BaseApplication.gson.toJson(this).toRequestBody(
        "application/json; charset=utf-8".toMediaType()
    )
}
