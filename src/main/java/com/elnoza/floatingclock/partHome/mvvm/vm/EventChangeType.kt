/*
 * Tags EventVM emissions as a saved item, removed events, or a list change.
 */
package com.elnoza.floatingclock.partHome.mvvm.vm

enum class EventChangeType {
    ItemChange, ItemDelete, ListChange
}
