package com.elnoza.floatingclock.partFeedback.mvvm.vm

internal class FeedbackPage(val list: MutableList<FeedbackItem>, val total: Int)
