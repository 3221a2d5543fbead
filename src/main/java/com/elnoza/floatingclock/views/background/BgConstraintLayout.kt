package com.elnoza.floatingclock.views.background

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.background.BgAttrs
import app.background.BgDrawer
import com.elnoza.clock.R

/**
 * 带自定义背景（渐变、圆角、描边、底部分割线）的 ConstraintLayout，属性与 BgView 相同
 */
class BgConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), BgViewInterface {
    private val helper: BgDrawer

    init {
        val bgAttrs = BgAttrs(R.styleable.BgConstraintLayout,
            R.styleable.BgConstraintLayout_bg_startColor,
            R.styleable.BgConstraintLayout_bg_endColor,
            R.styleable.BgConstraintLayout_bg_angle,
            R.styleable.BgConstraintLayout_bg_color,
            R.styleable.BgConstraintLayout_bg_corner,
            R.styleable.BgConstraintLayout_bg_cornerTopLeft,
            R.styleable.BgConstraintLayout_bg_cornerTopRight,
            R.styleable.BgConstraintLayout_bg_cornerBottomRight,
            R.styleable.BgConstraintLayout_bg_cornerBottomLeft,
            R.styleable.BgConstraintLayout_bg_strokeColor,
            R.styleable.BgConstraintLayout_bg_strokeWidth,
            R.styleable.BgConstraintLayout_bg_alpha,
            R.styleable.BgConstraintLayout_bg_strokeAlpha,
            R.styleable.BgConstraintLayout_bg_divideLineHeight,
            R.styleable.BgConstraintLayout_bg_divideLinePadding,
            R.styleable.BgConstraintLayout_bg_divideLinePaddingLeft,
            R.styleable.BgConstraintLayout_bg_divideLinePaddingRight,
            R.styleable.BgConstraintLayout_bg_divideLineColor,
            R.styleable.BgConstraintLayout_bg_divideLineAlpha)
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
