/*
 * Immutable snapshot of a paged list, with its refresh and more-pages flags.
 */
package com.elnoza.floatingclock.partUser.mvvm.vm

class ListState<T>(
    val hasMore: Boolean, // 是否还有更多列表数据
    val refreshing: Boolean, // 是否正在刷新整体列表
    val list: List<T>, // 最新的集合
)
