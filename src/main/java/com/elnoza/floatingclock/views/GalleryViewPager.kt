/*
 * Wraps ViewPager touch handling so any exception thrown by the superclass's intercept or touch
 * logic is logged and reported as an unhandled event (false) instead of propagating.
 */
package com.elnoza.floatingclock.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.elnoza.base.ext.orFalse
import logging.AppLog
/** 画廊滑动自定义ViewPager */
class GalleryViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    /**
     * The catch yields null, and orFalse turns it into false.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = (try {
        super.onInterceptTouchEvent(ev)
    } catch (e: Exception) {
        AppLog.logError(e, "AppLog_tryOrNull")
        e.printStackTrace()
        null
    }).orFalse()

    override fun onTouchEvent(ev: MotionEvent?): Boolean = (try {
        super.onTouchEvent(ev)
    } catch (e: Exception) {
        AppLog.logError(e, "AppLog_tryOrNull")
        e.printStackTrace()
        null
    }).orFalse()
}
