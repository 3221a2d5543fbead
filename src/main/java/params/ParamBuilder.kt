package params

import com.elnoza.base.BaseApplication
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * JSON 请求体: 把键值对 (跳过值为 null 的项) 用 Gson 写成一个 JSON 对象.
 * 内容只生成一次, 签名时读取与实际发送的字节相同.
 */
class ParamBuilder(vararg params: Pair<String, Any?>) : RequestBody() {

    private val bytes: ByteArray = BaseApplication.gson.toJson(
        params.filter { it.second != null }.toMap(LinkedHashMap())
    ).toByteArray(Charsets.UTF_8)

    override fun contentType(): MediaType = JSON

    override fun contentLength(): Long = bytes.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes)
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        fun build(vararg params: Pair<String, Any?>): RequestBody = ParamBuilder(*params)
    }
}
