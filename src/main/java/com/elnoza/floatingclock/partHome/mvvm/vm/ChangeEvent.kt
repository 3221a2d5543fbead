/*
 * Pairs an EventChangeType with an optional payload of any type.
 */
package com.elnoza.floatingclock.partHome.mvvm.vm

class ChangeEvent(
    val type: EventChangeType,
    val value: Any?
) {
}
