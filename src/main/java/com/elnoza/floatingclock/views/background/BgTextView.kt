/*
 * Provides a TextView that paints a configurable background under its text, set through start and
 * end colors, an angle, overall or per-corner radii, a stroke, and a divide line with its own
 * padding, color and alpha. All background state and drawing belong to a BgDrawer built from this
 * view's styleable indices in the first init block. The view forwards onDraw and onSizeChanged to
 * that drawer and exposes it through getHelper. Every background accessor defers to the
 * implementation inherited from BgViewInterface. The background and stroke color and alpha setters
 * also keep private copies of the last value passed.
 */
package com.elnoza.floatingclock.views.background

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import app.background.BgAttrs
import app.background.BgDrawer
import app.background.BgSetting
import com.elnoza.clock.R

class BgTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr), BgViewInterface {

    /**
     * Assigned once in the first init block, so every member declared after it can use it without
     * a null check.
     */
    private val helper: BgDrawer

    init {
        // Packs this view's own styleable array and attribute indices for BgDrawer; every argument
        // is an Int index, so a swapped pair would compile and silently read the wrong attribute,
        // and the order must follow BgAttrs' constructor.
        val bgAttrs = BgAttrs(R.styleable.BgTextView,
            R.styleable.BgTextView_bg_startColor,
            R.styleable.BgTextView_bg_endColor,
            R.styleable.BgTextView_bg_angle,
            R.styleable.BgTextView_bg_color,
            R.styleable.BgTextView_bg_corner,
            R.styleable.BgTextView_bg_cornerTopLeft,
            R.styleable.BgTextView_bg_cornerTopRight,
            R.styleable.BgTextView_bg_cornerBottomRight,
            R.styleable.BgTextView_bg_cornerBottomLeft,
            R.styleable.BgTextView_bg_strokeColor,
            R.styleable.BgTextView_bg_strokeWidth,
            R.styleable.BgTextView_bg_alpha,
            R.styleable.BgTextView_bg_strokeAlpha,
            R.styleable.BgTextView_bg_divideLineHeight,
            R.styleable.BgTextView_bg_divideLinePadding,
            R.styleable.BgTextView_bg_divideLinePaddingLeft,
            R.styleable.BgTextView_bg_divideLinePaddingRight,
            R.styleable.BgTextView_bg_divideLineColor,
            R.styleable.BgTextView_bg_divideLineAlpha)
        // Created before the property initializers below run, so the helper already exists when
        // the second init block applies attributes.
        helper = BgDrawer(this, bgAttrs)
    }

    var disabledBgColor = 0
    var disabledBgAlpha = 1f
    var disabledStrokeColor = 0
    var disabledStrokeAlpha = 1f
    /**
     * Private copies of the last background and stroke color and alpha passed to the setters
     * below; the matching getters never read them and return the inherited value instead.
     */
    private var bgColor = 0
    private var bgAlpha = 1f
    private var strokeColor = 0
    private var strokeAlpha = 1f

    // Attributes are applied only after the default alphas above are set.
    init {
        helper.applyAttributes(attrs)
    }

    override fun onDraw(canvas: Canvas) {
        // The background is painted first and super.onDraw then draws the text over it; swapping
        // these two calls would paint the background over the text.
        helper.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The drawer receives the new size after the base view has handled it; for example, a
        // first layout at 200x80 passes w=200, h=80, oldw=0, oldh=0.
        helper.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Exposes the drawer, as BgViewInterface requires.
     */
    override fun getHelper(): BgDrawer {
        return helper
    }

    override fun setEnabled(enabled: Boolean) {
        // Only forwards to the base TextView; enabling or disabling changes nothing in the
        // background from within this class.
        super.setEnabled(enabled)
    }

    /**
     * This and the accessors below call the inherited implementation unchanged; only the four
     * color and alpha setters add a local store.
     */
    override fun getBgSetting(): BgSetting {
        return super.getBgSetting()
    }

    override fun setBgSetting(setting: BgSetting) {
        super.setBgSetting(setting)
    }

    override fun getBgAlpha(): Float {
        return super.getBgAlpha()
    }

    override fun setBgAlpha(alpha: Float) {
        super.setBgAlpha(alpha)
        // Recorded after the inherited setter returns, stored exactly as given with no range
        // check.
        bgAlpha = alpha
    }

    override fun getStrokeAlpha(): Float {
        return super.getStrokeAlpha()
    }

    override fun setStrokeAlpha(alpha: Float) {
        super.setStrokeAlpha(alpha)
        strokeAlpha = alpha
    }

    override fun setBgColor(color: Int) {
        super.setBgColor(color)
        this.bgColor = color
    }

    override fun getBgColor(): Int {
        return super.getBgColor()
    }

    override fun setStrokeColor(color: Int) {
        super.setStrokeColor(color)
        this.strokeColor = color
    }

    override fun getStrokeColor(): Int {
        return super.getStrokeColor()
    }

    override fun getAngle(): Float {
        return super.getAngle()
    }

    /**
     * Angle, corner radii and stroke width pass through as given; nothing in this class clamps or
     * converts them.
     */
    override fun setAngle(mAngle: Float) {
        super.setAngle(mAngle)
    }

    override fun getCorner(): Float {
        return super.getCorner()
    }

    override fun setCorner(mCorner: Float) {
        super.setCorner(mCorner)
    }

    override fun getCornerTopLeft(): Float {
        return super.getCornerTopLeft()
    }

    override fun setCornerTopLeft(cornerTopLeft: Float) {
        super.setCornerTopLeft(cornerTopLeft)
    }

    override fun getCornerTopRight(): Float {
        return super.getCornerTopRight()
    }

    override fun setCornerTopRight(cornerTopRight: Float) {
        super.setCornerTopRight(cornerTopRight)
    }

    override fun getCornerBottomRight(): Float {
        return super.getCornerBottomRight()
    }

    override fun setCornerBottomRight(cornerBottomRight: Float) {
        super.setCornerBottomRight(cornerBottomRight)
    }

    override fun getCornerBottomLeft(): Float {
        return super.getCornerBottomLeft()
    }

    override fun setCornerBottomLeft(cornerBottomLeft: Float) {
        super.setCornerBottomLeft(cornerBottomLeft)
    }

    @ColorInt
    override fun getStartColor(): Int {
        return super.getStartColor()
    }

    override fun setStartColor(@ColorInt color: Int) {
        super.setStartColor(color)
    }

    @ColorInt
    override fun getEndColor(): Int {
        return super.getEndColor()
    }

    override fun setEndColor(@ColorInt color: Int) {
        super.setEndColor(color)
    }

    override fun getStrokeWidth(): Float {
        return super.getStrokeWidth()
    }

    override fun setStrokeWidth(mStrokeWidth: Float) {
        super.setStrokeWidth(mStrokeWidth)
    }

    override fun getDivideLineHeight(): Float {
        return super.getDivideLineHeight()
    }

    /**
     * Divide-line height, alpha, color and left and right padding all go straight to the inherited
     * implementation, with no local copy.
     */
    override fun setDivideLineHeight(height: Float) {
        super.setDivideLineHeight(height)
    }

    override fun getDivideLineAlpha(): Float {
        return super.getDivideLineAlpha()
    }

    override fun setDivideLineAlpha(alpha: Float) {
        super.setDivideLineAlpha(alpha)
    }

    @ColorInt
    override fun getDivideLineColor(): Int {
        return super.getDivideLineColor()
    }

    override fun setDivideLineColor(@ColorInt color: Int) {
        super.setDivideLineColor(color)
    }

    override fun getDivideLinePaddingLeft(): Float {
        return super.getDivideLinePaddingLeft()
    }

    override fun setDivideLinePaddingLeft(paddingLeft: Float) {
        super.setDivideLinePaddingLeft(paddingLeft)
    }

    override fun getDivideLinePaddingRight(): Float {
        return super.getDivideLinePaddingRight()
    }

    override fun setDivideLinePaddingRight(paddingRight: Float) {
        super.setDivideLinePaddingRight(paddingRight)
    }
}
