package com.elnoza.floatingclock.partTools.mvvm.vm

class ItemsState(
    val items: List<*>,
    val isEnabled: Boolean,
    val isActive: Boolean
)
