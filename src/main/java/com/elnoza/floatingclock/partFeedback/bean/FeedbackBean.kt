/*
 * Holds a summary of one feedback thread as deserialized by Gson. The raw type code is exposed as
 * a FeedbackType through a computed property.
 */
package com.elnoza.floatingclock.partFeedback.bean

import com.google.gson.annotations.SerializedName
import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.partFeedback.activity.FeedbackType

data class FeedbackBean(
    val content: String? = null,
    var hasUnread: Boolean? = null,
    val id: Int? = null,
    val lastMessageContent: String? = null,
    val lastMessageId: Int? = null,
    val lastMessageSenderType: Int? = null,
    val lastMessageTime: Long? = null,
    @SerializedName("type") val typeInt: Int? = null
) : BaseBean() {

    /**
     * Recomputed on every read: codes 1, 2 and 4 map to named types, while null or any other code,
     * such as 3, falls back to OTHER.
     */
    val type: FeedbackType
        get() = when (typeInt) {
            1 -> FeedbackType.BUG
            2 -> FeedbackType.SUGGESTION
            4 -> FeedbackType.ORDER
            else -> FeedbackType.OTHER
        }

}
