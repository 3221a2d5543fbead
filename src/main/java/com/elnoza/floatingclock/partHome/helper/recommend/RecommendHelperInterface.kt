/*
 * Contract for one recommendation list section. The holder toggles it with onSelected and
 * onUnselected and feeds pages through setData or onListError. The section requests pages through
 * refreshListener.
 */
package com.elnoza.floatingclock.partHome.helper.recommend

import android.view.View
import com.elnoza.floatingclock.partGeneral.bean.RecommendBean

interface RecommendHelperInterface {
    var refreshListener: ((isRefresh: Boolean, type: Int, page: Int) -> Unit)?

    @HotEventType
    val type: Int
    val root: View

    fun onSelected(force: Boolean = false)
    fun onUnselected()
    fun setData(category: Int, list: List<RecommendBean>, isRefresh: Boolean, noMore: Boolean)
    fun onListError(category: Int, refresh: Boolean)
    fun onHiddenChanged(hidden: Boolean)

    companion object {

        // Values for the type property, which is marked with HotEventType.
        const val TYPE_HOT = 0
        const val TYPE_RECOMMEND = 1
    }
}
