package params

import okhttp3.RequestBody

/**
 * 用键值对生成 JSON 请求体, 同 ParamBuilder.build
 */
fun paramsBy(vararg params: Pair<String, Any?>): RequestBody = ParamBuilder.build(*params)
