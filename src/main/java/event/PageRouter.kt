package event

import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * 频道路由：每个频道一条 greenrobot EventBus，订阅者（带 @Subscribe onPageEvent）按频道注册
 */
object PageRouter {

    val delegate get() = this

    private val channels = ConcurrentHashMap<String, EventBus>()

    /** 取频道对应的总线，不存在时创建 */
    fun channel(name: String): EventBus = channels.getOrPut(name) {
        EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .throwSubscriberException(false)
            .build()
    }

    /** 按页面名查找总线（与 channel 相同） */
    fun findPage(name: String): EventBus = channel(name)

    /** 向频道投递事件；频道没有订阅者时直接丢弃 */
    fun post(event: PageEvent) {
        channels[event.channel]?.post(event)
    }
}
