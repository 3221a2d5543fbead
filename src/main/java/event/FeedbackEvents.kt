package event

/**
 * 意见反馈事件
 */
object FeedbackEvents {
    private const val FEEDBACK = "feedback"

    private val unread = EventTopic(FEEDBACK, 1)
    private val listSync = EventTopic(FEEDBACK, 2)

    /** 是否有未读回复，数据：Boolean */
    fun unreadFeedback() = unread

    /** 反馈列表需要同步（已读/新回复），数据：FeedbackListSyncEvent */
    fun listSync() = listSync
}
