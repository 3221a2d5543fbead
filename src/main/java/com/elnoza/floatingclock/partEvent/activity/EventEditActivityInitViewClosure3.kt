package com.elnoza.floatingclock.partEvent.activity

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

internal class EventEditActivityInitViewClosure3(eventEditActivity: EventEditActivity) : Function1<View, Unit>,
    FunctionReferenceImpl(1, eventEditActivity, EventEditActivity::class.java, "onSave", "onSave(Landroid/view/View;)V", 0) {
    override fun invoke(p1: View) { (receiver as EventEditActivity).onSave(p1) }
}
