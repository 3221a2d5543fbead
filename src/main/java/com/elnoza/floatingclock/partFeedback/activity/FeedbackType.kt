/*
 * Lists the feedback categories, each with a numeric value and a string resource; typeName
 * resolves that resource to display text.
 */
package com.elnoza.floatingclock.partFeedback.activity

import androidx.annotation.StringRes
import com.elnoza.base.ext.getString
import com.elnoza.clock.R

/** 反馈分类 */
enum class FeedbackType(val value: Int, @param:StringRes val res: Int) {
    BUG(1,R.string.feedbackTypeBug),
    SUGGESTION(2,R.string.feedbackTypeSuggestion),
    ORDER(4, R.string.feedbackTypeOrder),
    OTHER(3,R.string.feedbackTypeOther),
    ;
    val typeName: String get() = getString(res)
}
