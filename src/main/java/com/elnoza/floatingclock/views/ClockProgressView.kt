package com.elnoza.floatingclock.views

import android.content.Context
import android.util.AttributeSet
import com.elnoza.clock.R

/**
 * 首页时钟外圈的进度环（一分钟走一圈），颜色随时钟模式渐变
 */
class ClockProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CircleProgressBar(context, attrs, defStyleAttr) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ClockProgressView, defStyleAttr, 0)
        val start = a.getColor(R.styleable.ClockProgressView_android_startColor, 0xFFFFFFFF.toInt())
        setGradient(start, a.getColor(R.styleable.ClockProgressView_android_endColor, start))
        setProgress(a.getInt(R.styleable.ClockProgressView_android_progress, 0).toFloat())
        a.recycle()
    }
}
