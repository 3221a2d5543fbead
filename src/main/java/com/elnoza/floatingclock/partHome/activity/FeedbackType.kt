/*
 * Feedback categories pairing a numeric value with a label string resource; ORDER is 4 though
 * declared before OTHER (3).
 */
package com.elnoza.floatingclock.partHome.activity

import com.elnoza.clock.R

enum class FeedbackType(val value: Int, val res: Int) {
    BUG(1, res = R.string.feedbackTypeBug),
    SUGGESTION(2, res = R.string.feedbackTypeSuggestion),
    ORDER(4, res = R.string.feedbackTypeOrder),
    OTHER(3, res = R.string.feedbackTypeOther),
}
