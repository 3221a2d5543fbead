package auth

import com.elnoza.common.network.annotation.Auth
import com.elnoza.common.network.annotation.AuthPolicy
import okhttp3.Request
import retrofit2.Invocation
import token.TokenStore

/**
 * 按接口方法上的 @Auth 决定是否带上登录令牌; 没有注解时按 AuthPolicy.DEFAULT 处理
 */
object AuthHeaderInjector {
    fun injectAuthHeader(builder: Request.Builder, request: Request, headerName: String) {
        val policy = request.tag(Invocation::class.java)?.method()?.getAnnotation(Auth::class.java)?.policy ?: AuthPolicy.DEFAULT
        if (!policy.isTokenRequired()) return
        // 未登录时没有令牌, 请求照常发出, 由服务器返回 401 交给全局异常处理
        val token = TokenStore.getToken()
        if (!token.isNullOrEmpty()) {
            builder.header(headerName, token)
        }
    }
}
