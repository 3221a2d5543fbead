/*
 * Reports the first visible item position through listener whenever it changes during scrolling;
 * set layoutManager and listener before any scroll.
 */
package com.elnoza.base.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FirstItemPositionScrollListener : RecyclerView.OnScrollListener() {
    lateinit var layoutManager: LinearLayoutManager
    lateinit var listener: (position: Int) -> Unit
    var lastPosition = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val pos = layoutManager.findFirstVisibleItemPosition()
        // Skips -1 (nothing visible) and, since lastPosition starts at 0, an initial position 0 is
        // never reported.
        if (pos != lastPosition && pos >= 0) {
            listener(pos)
            lastPosition = pos
        }
    }
}
