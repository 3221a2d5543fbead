/*
 * Carries a nullable unread-feedback flag. Equality and hashCode depend only on that flag, and a
 * null flag hashes to 0.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

data class FeedbackUnreadBean(
    val hasUnread: Boolean? = null,
) : BaseBean() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackUnreadBean) return false

        if (hasUnread != other.hasUnread) return false

        return true
    }

    override fun hashCode(): Int {
        return hasUnread?.hashCode() ?: 0
    }
}
