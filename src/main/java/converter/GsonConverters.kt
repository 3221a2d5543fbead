package converter

import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 的 Gson 转换器入口: 用给定的 Gson 解析请求体与响应体
 */
object GsonConverters {
    fun create(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)
}
