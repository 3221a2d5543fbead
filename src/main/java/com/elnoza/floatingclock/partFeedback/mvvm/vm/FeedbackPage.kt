/*
 * Pairs one loaded list of feedback details with a total count.
 */
package com.elnoza.floatingclock.partFeedback.mvvm.vm

import com.elnoza.floatingclock.partFeedback.bean.FeedbackDetailBean

class FeedbackPage(val list: List<FeedbackDetailBean>, val total: Int)
