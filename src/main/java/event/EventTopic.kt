package event

import eventcode.StringEnum

/**
 * 一个事件主题：发布端调用 post，订阅端用它作为 key 绑定处理函数
 */
class EventTopic(
    val channel: String,
    val id: Int,
) : StringEnum {

    override fun codeName(): String = channel

    override fun codeValue(): Int = id

    /** 发布事件 */
    fun post(data: Any? = null) {
        PageRouter.post(PageEvent(channel, id, data))
    }

    override fun equals(other: Any?): Boolean =
        other is EventTopic && other.channel == channel && other.id == id

    override fun hashCode(): Int = channel.hashCode() * 31 + id

    override fun toString(): String = "EventTopic($channel#$id)"
}

/** 发布一个不带数据的通知事件 */
fun EventTopic.trigger() = post(null)
