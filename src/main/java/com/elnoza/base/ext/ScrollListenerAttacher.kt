/*
 * On the next global layout, adds scrollListener to recyclerView once; set both fields before
 * registering.
 */
package com.elnoza.base.ext

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class ScrollListenerAttacher : ViewTreeObserver.OnGlobalLayoutListener {
    lateinit var recyclerView: RecyclerView
    lateinit var scrollListener: RecyclerView.OnScrollListener

    override fun onGlobalLayout() {
        // Unregistering first keeps later layouts from adding the same scroll listener again.
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        recyclerView.addOnScrollListener(scrollListener)
    }
}
