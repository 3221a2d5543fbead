package com.elnoza.floatingclock.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.elnoza.clock.R;

/**
 * 圆形进度条：底环 + 渐变进度弧，进度范围 0~max（默认 100），从 progress_start_degree 顺时针绘制
 */
public class CircleProgressBar extends View {

    private float progress;
    private int max = 100;
    private int startColor;
    private int endColor;
    private int backgroundColor;
    private float strokeWidth;
    private float startDegree = -90f;
    private boolean drawBackground = true;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private boolean shaderDirty = true;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyleAttr, 0);
        progress = ta.getInt(R.styleable.CircleProgressBar_progress, 0);
        startColor = ta.getColor(R.styleable.CircleProgressBar_progress_start_color, Color.parseColor("#FF3D7BFF"));
        endColor = ta.getColor(R.styleable.CircleProgressBar_progress_end_color, startColor);
        backgroundColor = ta.getColor(R.styleable.CircleProgressBar_progress_background_color, Color.parseColor("#1F000000"));
        strokeWidth = ta.getDimension(R.styleable.CircleProgressBar_progress_stroke_width, 4f * density);
        startDegree = ta.getInt(R.styleable.CircleProgressBar_progress_start_degree, -90);
        drawBackground = ta.getBoolean(R.styleable.CircleProgressBar_progress_draw_progress_background, true);
        ta.recycle();

        backgroundPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** 当前进度 */
    public float getProgress() {
        return progress;
    }

    /** 设置进度（0~max） */
    public void setProgress(float progress) {
        float value = Math.max(0f, Math.min(progress, max));
        if (value == this.progress) return;
        this.progress = value;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /** 设置最大进度 */
    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) progress = this.max;
        invalidate();
    }

    /** 设置进度渐变色 */
    public void setGradient(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        shaderDirty = true;
        invalidate();
    }

    /** 设置进度颜色（起止色） */
    public void setColors(int startColor, int endColor) {
        setGradient(startColor, endColor);
    }

    /** 设置底环颜色 */
    public void setProgressBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shaderDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(contentWidth, contentHeight);
        if (size <= strokeWidth) return;
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        float radius = (size - strokeWidth) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);

        if (drawBackground) {
            backgroundPaint.setColor(backgroundColor);
            canvas.drawCircle(cx, cy, radius, backgroundPaint);
        }
        if (progress <= 0f) return;

        if (shaderDirty) {
            SweepGradient shader = new SweepGradient(cx, cy, new int[]{startColor, endColor, startColor}, new float[]{0f, 0.5f, 1f});
            shaderMatrix.setRotate(startDegree, cx, cy);
            shader.setLocalMatrix(shaderMatrix);
            progressPaint.setShader(shader);
            shaderDirty = false;
        }
        canvas.drawArc(arcRect, startDegree, 360f * progress / max, false, progressPaint);
    }
}
