package event

/**
 * 在频道总线上传递的一条事件：频道名、事件编号与数据
 */
class PageEvent(
    val channel: String,
    val id: Int,
    val data: Any?,
) {
    /** 页面名（即频道名） */
    val pageName: String get() = channel

    /** 事件编号（即 id） */
    val event: Int get() = id

    override fun toString(): String = "PageEvent(channel=$channel, id=$id, data=$data)"
}
