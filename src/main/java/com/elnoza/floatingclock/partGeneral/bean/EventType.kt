/*
 * Lists event status categories, each tied to a string resource that typeName looks up on every
 * read. eventType never returns EventAll.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.clock.R

enum class EventType(val nameRes: Int) {
    EventAll(R.string.eventAll),
    EventActive(R.string.eventActive),
    EventOutdated(R.string.eventOutdated),
    EventDisabled(R.string.eventDisabled);

    val typeName: String
        get() = ResourceTextHelper.getString(this.nameRes)

}
