package event

/**
 * 微信回调事件：WXEntryActivity 发布授权码与失败状态，登录/绑定页面订阅
 */
object WechatEvents {
    val instance get() = this

    private const val WECHAT = "wechat"

    private val authCode = EventTopic(WECHAT, 1)
    private val error = EventTopic(WECHAT, 2)

    /** 授权成功，数据：String（微信返回的 code） */
    fun authCodeEvent() = authCode

    /** 授权失败或取消，数据：WechatResultStatus */
    fun errorEvent() = error
}
