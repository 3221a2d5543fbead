package com.elnoza.floatingclock.views.background

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import app.background.BgAttrs
import app.background.BgDrawer
import com.elnoza.clock.R

/**
 * 带自定义背景（渐变、圆角、描边、底部分割线）的 LinearLayout，属性与 BgView 相同
 */
class BgLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), BgViewInterface {
    private val helper: BgDrawer

    init {
        val bgAttrs = BgAttrs(R.styleable.BgLinearLayout,
            R.styleable.BgLinearLayout_bg_startColor,
            R.styleable.BgLinearLayout_bg_endColor,
            R.styleable.BgLinearLayout_bg_angle,
            R.styleable.BgLinearLayout_bg_color,
            R.styleable.BgLinearLayout_bg_corner,
            R.styleable.BgLinearLayout_bg_cornerTopLeft,
            R.styleable.BgLinearLayout_bg_cornerTopRight,
            R.styleable.BgLinearLayout_bg_cornerBottomRight,
            R.styleable.BgLinearLayout_bg_cornerBottomLeft,
            R.styleable.BgLinearLayout_bg_strokeColor,
            R.styleable.BgLinearLayout_bg_strokeWidth,
            R.styleable.BgLinearLayout_bg_alpha,
            R.styleable.BgLinearLayout_bg_strokeAlpha,
            R.styleable.BgLinearLayout_bg_divideLineHeight,
            R.styleable.BgLinearLayout_bg_divideLinePadding,
            R.styleable.BgLinearLayout_bg_divideLinePaddingLeft,
            R.styleable.BgLinearLayout_bg_divideLinePaddingRight,
            R.styleable.BgLinearLayout_bg_divideLineColor,
            R.styleable.BgLinearLayout_bg_divideLineAlpha)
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
