package event

import state.UserStateHolder

/**
 * 账号、支付、反馈相关的事件主题（与 UserStateHolder / WechatEvents / FeedbackEvents 为同一主题）
 */
object EventKeys {
    private const val PAY = "pay"

    private val payResult = EventTopic(PAY, 1)

    /** 应用事件总线 */
    val EventBus get() = event.EventBus

    /** 登录状态，数据：Boolean */
    fun loginEvent() = UserStateHolder.loginState
    val loginSuccessKey get() = UserStateHolder.loginState

    /** 用户信息，数据：UserBean? */
    fun userInfoEvent() = UserStateHolder.userInfo

    /** 会员类型，数据：VipType */
    fun vipEvent() = UserStateHolder.vipType

    /** token 已刷新 */
    fun tokenEvent() = UserStateHolder.tokenRefreshEvent

    /** 微信授权码，数据：String */
    fun wechatAuthEvent() = WechatEvents.authCodeEvent()
    val wechatCodeKey get() = WechatEvents.authCodeEvent()

    /** 微信授权失败，数据：WechatResultStatus */
    val wechatStatusKey get() = WechatEvents.errorEvent()

    /** 支付渠道返回的支付结果，数据：PaymentResult */
    fun payResultKey() = payResult

    /** 反馈列表同步，数据：FeedbackListSyncEvent */
    fun feedbackListSync() = FeedbackEvents.listSync()
}
