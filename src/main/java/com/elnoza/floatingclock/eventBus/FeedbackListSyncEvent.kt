/*
 * Event object that pairs a feedback sync kind, read or new comment, with an optional integer
 * value.
 */
package com.elnoza.floatingclock.eventBus

class FeedbackListSyncEvent(val type: FeedbackSyncType, val value: Int?){

    enum class FeedbackSyncType {
        READ, NEW_COMMENT
    }
}
