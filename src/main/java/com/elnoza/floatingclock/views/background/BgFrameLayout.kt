package com.elnoza.floatingclock.views.background

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import app.background.BgAttrs
import app.background.BgDrawer
import com.elnoza.clock.R

/**
 * 带自定义背景（渐变、圆角、描边、底部分割线）的 FrameLayout，属性与 BgView 相同
 */
class BgFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), BgViewInterface {
    private val helper: BgDrawer

    init {
        val bgAttrs = BgAttrs(R.styleable.BgFrameLayout,
            R.styleable.BgFrameLayout_bg_startColor,
            R.styleable.BgFrameLayout_bg_endColor,
            R.styleable.BgFrameLayout_bg_angle,
            R.styleable.BgFrameLayout_bg_color,
            R.styleable.BgFrameLayout_bg_corner,
            R.styleable.BgFrameLayout_bg_cornerTopLeft,
            R.styleable.BgFrameLayout_bg_cornerTopRight,
            R.styleable.BgFrameLayout_bg_cornerBottomRight,
            R.styleable.BgFrameLayout_bg_cornerBottomLeft,
            R.styleable.BgFrameLayout_bg_strokeColor,
            R.styleable.BgFrameLayout_bg_strokeWidth,
            R.styleable.BgFrameLayout_bg_alpha,
            R.styleable.BgFrameLayout_bg_strokeAlpha,
            R.styleable.BgFrameLayout_bg_divideLineHeight,
            R.styleable.BgFrameLayout_bg_divideLinePadding,
            R.styleable.BgFrameLayout_bg_divideLinePaddingLeft,
            R.styleable.BgFrameLayout_bg_divideLinePaddingRight,
            R.styleable.BgFrameLayout_bg_divideLineColor,
            R.styleable.BgFrameLayout_bg_divideLineAlpha)
        helper = BgDrawer(this, bgAttrs)
        helper.applyAttributes(attrs)
        // 容器默认不调用 onDraw，需要绘制背景
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        helper.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        helper.onSizeChanged(w, h, oldw, oldh)
    }

    override fun getHelper(): BgDrawer {
        return helper
    }
}
