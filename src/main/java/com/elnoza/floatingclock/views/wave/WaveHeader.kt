package com.elnoza.floatingclock.views.wave

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.graphics.ColorUtils
import kotlin.math.PI
import kotlin.math.sin

/**
 * 首页顶部波浪背景：两层正弦波横向流动，startWave 开始、stopWave 停止
 */
class WaveHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** 波浪颜色 */
    var waveColor: Int = Color.parseColor("#FF3D7BFF")
        set(value) {
            field = value
            invalidate()
        }

    private val frontPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val path = Path()

    // 波浪相位（0~1）
    private var phase = 0f

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 4000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidate()
        }
    }

    /** 开始波浪动画 */
    fun startWave() {
        if (!animator.isStarted) animator.start()
    }

    /** 停止波浪动画 */
    fun stopWave() {
        animator.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        backPaint.color = ColorUtils.setAlphaComponent(waveColor, 0x26)
        frontPaint.color = ColorUtils.setAlphaComponent(waveColor, 0x40)
        drawWave(canvas, backPaint, phase + 0.5f, height * 0.18f)
        drawWave(canvas, frontPaint, phase, height * 0.12f)
    }

    // 以底部为基线绘制一条填充正弦波
    private fun drawWave(canvas: Canvas, paint: Paint, phase: Float, amplitude: Float) {
        val w = width.toFloat()
        val h = height.toFloat()
        val baseline = h * 0.55f
        path.reset()
        path.moveTo(0f, h)
        var x = 0f
        val step = (w / 40f).coerceAtLeast(1f)
        while (x <= w) {
            val y = baseline + amplitude * sin(2 * PI * (x / w + phase)).toFloat()
            path.lineTo(x, y)
            x += step
        }
        path.lineTo(w, h)
        path.close()
        canvas.drawPath(path, paint)
    }
}
