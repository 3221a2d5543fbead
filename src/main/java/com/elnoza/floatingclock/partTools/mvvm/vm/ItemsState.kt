/*
 * Read-only holder pairing a RecommendBean list with enabled and active flags.
 */
package com.elnoza.floatingclock.partTools.mvvm.vm

import com.elnoza.floatingclock.partGeneral.bean.RecommendBean

class ItemsState(
    val items: List<RecommendBean>,
    val isEnabled: Boolean,
    val isActive: Boolean
)
