/*
 * Click handler that forwards the clicked view to the activity's onSave.
 */
package com.elnoza.floatingclock.partEvent.activity

import android.view.View

internal class EventEditActivityInitViewClosure3(private val eventEditActivity: EventEditActivity) : Function1<View, Unit> {
    override fun invoke(p1: View) { eventEditActivity.onSave(p1) }
}
