package com.elnoza.floatingclock.partLink.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 介绍：链接助手
 */
interface BaseLinkListHelper {

    /**
     * 根布局
     */
    val root: View

    /**
     * 回收部件池
     */
    val pool: RecyclerView.RecycledViewPool

    /**
     * 分类
     */
    val category: String?

    /**
     * 是否处于挑选模式
     */
    var isSelecting: Boolean
}
