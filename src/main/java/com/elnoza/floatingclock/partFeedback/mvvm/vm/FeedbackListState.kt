package com.elnoza.floatingclock.partFeedback.mvvm.vm

internal class FeedbackListState(
    val list: List<FeedbackItem>,
    val refreshing: Boolean,
    val hasMore: Boolean
)
