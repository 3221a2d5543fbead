package token

/**
 * 当前登录令牌: UserData 在登录、刷新、退出时写入, 网络层添加 Authorization 头时读取
 */
object TokenStore {
    @Volatile
    private var token: String? = null

    fun setToken(token: String?) {
        this.token = token
    }

    fun getToken(): String? = token
}
