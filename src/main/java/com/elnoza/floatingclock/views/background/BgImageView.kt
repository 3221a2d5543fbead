package com.elnoza.floatingclock.views.background

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.background.BgAttrs
import app.background.BgDrawer
import com.elnoza.clock.R

/**
 * 带自定义背景（渐变、圆角、描边、底部分割线）的 AppCompatImageView，属性与 BgView 相同
 */
class BgImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), BgViewInterface {
    private val helper: BgDrawer

    init {
        val bgAttrs = BgAttrs(R.styleable.BgImageView,
            R.styleable.BgImageView_bg_startColor,
            R.styleable.BgImageView_bg_endColor,
            R.styleable.BgImageView_bg_angle,
            R.styleable.BgImageView_bg_color,
            R.styleable.BgImageView_bg_corner,
            R.styleable.BgImageView_bg_cornerTopLeft,
            R.styleable.BgImageView_bg_cornerTopRight,
            R.styleable.BgImageView_bg_cornerBottomRight,
            R.styleable.BgImageView_bg_cornerBottomLeft,
            R.styleable.BgImageView_bg_strokeColor,
            R.styleable.BgImageView_bg_strokeWidth,
            R.styleable.BgImageView_bg_alpha,
            R.styleable.BgImageView_bg_strokeAlpha,
            R.styleable.BgImageView_bg_divideLineHeight,
            R.styleable.BgImageView_bg_divideLinePadding,
            R.styleable.BgImageView_bg_divideLinePaddingLeft,
            R.styleable.BgImageView_bg_divideLinePaddingRight,
            R.styleable.BgImageView_bg_divideLineColor,
            R.styleable.BgImageView_bg_divideLineAlpha)
        helper = BgDrawer(this, bgAttrs)
        helper.applyAttributes(attrs)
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
