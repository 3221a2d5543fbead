package state

import event.EventTopic

/**
 * 用户状态: 登录状态、用户信息、会员类型变化时, 通过 user 频道的事件主题通知订阅者(EventBinder)
 */
object UserStateHolder {
    private const val USER = "user"

    /** 登录状态, 数据: Boolean */
    val loginState = EventTopic(USER, 1)

    /** 用户信息, 数据: UserBean? */
    val userInfo = EventTopic(USER, 2)

    /** 会员类型, 数据: VipType */
    val vipType = EventTopic(USER, 3)

    /** token 已刷新, 不带数据 */
    val tokenRefreshEvent = EventTopic(USER, 4)
}
