package app.sign

import com.elnoza.common.bean.AppServerBean
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import java.security.MessageDigest

object RequestSigner {

    /**
     * 对请求进行签名
     *
     * @param serverBean 服务器配置 Bean（用于获取 signKey）
     * @param request 请求对象（用于提取 headers 和 body）
     * @param timestamp 当前时间戳
     * @return MD5 签名字符串
     */
    @JvmStatic
    fun sign(serverBean: AppServerBean, request: Request, timestamp: Long): String {
        // 步骤1: 提取 headers 并排序
        val headers = request.headers
        val sortedMap = mutableMapOf<String, String>()

        // 转换 Headers 为 Map
        for (index in 0 until headers.size) {
            sortedMap[headers.name(index)] = headers.value(index) ?: ""
        }

        // 使用 TreeMap 按 key 排序，并拼接成字符串
        val sortedHeadersList = sortedMap.toSortedMap().entries.joinToString(
            separator = "&"
        ) { (key, value) ->
            "$key=$value"  // key=value 格式
        }

        // 步骤2: 读取请求体
        var bodyParamsList: String? = null
        val body = request.body
        if (body != null) {
            bodyParamsList = readBody(body)
        }

        // 步骤3: 拼接 headers 和 body
        val paramsList = mutableListOf<CharSequence>()
        if (sortedHeadersList.isNotEmpty()) {
            paramsList.add(sortedHeadersList)
        }
        if (!bodyParamsList.isNullOrEmpty()) {
            paramsList.add(bodyParamsList)
        }

        val allDataString = paramsList.joinToString("&")

        // 步骤4: 拼接时间戳和 signKey
        var signString = "$allDataString${if (allDataString.isEmpty()) "" else "&"}$timestamp${serverBean.signKey}"

        // 步骤5: 计算 MD5
        return md5(signString)
    }

    private fun readBody(body: RequestBody): String? {
        return try {
            val buffer = Buffer()
            body.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 计算 MD5（返回十六进制字符串）
     */
    private fun md5(data: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(data.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02X".format(it) }  // 大写十六进制
    }
}
