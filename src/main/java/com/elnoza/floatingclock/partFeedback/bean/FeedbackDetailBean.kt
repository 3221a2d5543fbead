/*
 * Holds one feedback message as deserialized by Gson. The raw type and sender codes live in Int
 * fields, and the enum-typed properties read and write those same fields, so both views stay in
 * step.
 */
package com.elnoza.floatingclock.partFeedback.bean

import com.google.gson.annotations.SerializedName
import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.partFeedback.activity.FeedbackType

data class FeedbackDetailBean(
    var appPlatform: Int? = null,
    var appVersion: String? = null,
    var attachments: List<String>? = null,
    var content: String? = null,
    var gmtCreate: Long? = null,
    var id: Int? = null,
    var operatorId: Int? = null,
    @SerializedName("senderType") var senderTypeInt: Int? = null,
    @SerializedName("type") var typeInt: Int? = null,
    var firstMessage: FeedbackDetailBean? = null,
) : BaseBean() {

    /**
     * Writing stores the enum's value code in typeInt. Reading maps 1, 2 and 4 to named types, and
     * anything else, null included, to OTHER.
     */
    var type: FeedbackType
        set(value) {
            typeInt = value.value
        }
        get() = when (typeInt) {
            1 -> FeedbackType.BUG
            2 -> FeedbackType.SUGGESTION
            4 -> FeedbackType.ORDER
            else -> FeedbackType.OTHER
        }

    /**
     * Backed only by senderTypeInt, so setting DIVIDE stores -999 and reads back as DIVIDE.
     */
    var senderType: FeedbackMessageType
        set(value) {
            senderTypeInt = value.typeInt
        }
        get() = FeedbackMessageType.fromTypeInt(senderTypeInt)

    /**
     * Declared in the class body, so it is left out of equals, hashCode, copy and toString.
     */
    var omittedCount: Int = 0

}
