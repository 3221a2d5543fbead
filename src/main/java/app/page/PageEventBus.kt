package app.page

import event.PageRouter
import eventcode.StringEnum
import org.greenrobot.eventbus.EventBus

/**
 * 按事件主题取对应频道的总线，订阅者在其上注册 @Subscribe onPageEvent
 */
object PageEventBus {
    fun forKey(key: StringEnum): EventBus = PageRouter.channel(key.codeName())
}
