/*
 * Holds a feedback list's items, its refreshing flag and whether more items remain.
 */
package com.elnoza.floatingclock.partFeedback.mvvm.vm

import com.elnoza.floatingclock.partFeedback.bean.FeedbackBean

class FeedbackListState(
    val items: List<FeedbackBean>,
    val isRefreshing: Boolean,
    val hasMore: Boolean
)
