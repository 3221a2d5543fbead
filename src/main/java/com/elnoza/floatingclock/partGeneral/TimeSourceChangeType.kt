/*
 * Kinds of change that can be applied to a time source.
 */
package com.elnoza.floatingclock.partGeneral

enum class TimeSourceChangeType {
    Refresh,
    Edit,
    Delete,
    Add
}
