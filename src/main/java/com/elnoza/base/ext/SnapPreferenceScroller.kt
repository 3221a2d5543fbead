/*
 * Smooth scroller that aligns the target on both axes using the settable snapPreference, which
 * defaults to 0, the library's SNAP_TO_ANY.
 */
package com.elnoza.base.ext

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapPreferenceScroller(context: Context) : LinearSmoothScroller(context) {
    var snapPreference: Int = 0
    override fun getHorizontalSnapPreference(): Int = snapPreference

    override fun getVerticalSnapPreference(): Int = snapPreference
}
