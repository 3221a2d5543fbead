/*
 * A two-state toggle built from three stacked child views: an unchecked background, a checked
 * background and a round thumb. Tapping the view, or any bound view, toggles it unless the switch
 * is disabled or beforeCheckChange vetoes it. applyChecked stores the new state and fires
 * onCheckChange, then moves the thumb by switching its gravity, optionally with a slide and
 * cross-fade. The background resources and thumb size are applied to the children only in init.
 * Other views can forward their clicks here, either by id when attached or through bindClickView,
 * and they follow the enabled state.
 */
package com.elnoza.floatingclock.views

import com.elnoza.base.ext.dp
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.MotionEvent
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import com.elnoza.base.ext.ViewExtInterface
import com.elnoza.base.ext.applyGravity
import com.elnoza.base.ext.clearClick
import com.elnoza.base.ext.gone
import com.elnoza.base.ext.onClick
import com.elnoza.base.ext.setMargins
import com.elnoza.base.ext.setSize
import com.elnoza.base.ext.stopAnimation
import com.elnoza.base.ext.toFloatOrDefault
import com.elnoza.base.ext.visible
import com.elnoza.clock.R
import com.elnoza.floatingclock.utils.AnimUtil
import logging.tryOrNull

@SuppressLint("RtlHardcoded")
class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ViewExtInterface {
    private var checked = false
    /**
     * Receives the new value, whether the change is animated, and the duration, so listeners can
     * match their own animations to the thumb.
     */
    var onCheckChange: ((checked: Boolean, needAnim: Boolean, animDuration: Long) -> Unit)? = null
    /**
     * Returning true cancels a tap-driven toggle; applyChecked, setCheckedState and setChecked
     * never consult it.
     */
    var beforeCheckChange: ((oldChecked: Boolean, toChecked: Boolean) -> Boolean)? = null
    var animDuration = 200L
    var bgCheckedRes = R.drawable.bg_switch_checked
    var bgUncheckedRes = R.drawable.bg_switch_unchecked
    var bgCircleCheckedRes = R.drawable.bg_switch_circle
    var bgCircleUncheckedRes = R.drawable.bg_switch_circle
    var circleSize = 19.dp
    var circleMarginHorizontal = 3.dp
    /**
     * Any non-zero id is resolved once the view is attached, and the view it finds is passed to
     * bindClickView.
     */
    var bindClickId = 0       // 是否需要关联点击事件
    private val uncheckedBgView: View
    private val checkedBgView: View
    private val circleView: View
    private lateinit var interpolator: DecelerateInterpolator
    /**
     * Views that forward their clicks to this switch; bindClickView rejects duplicates and nothing
     * removes entries.
     */
    private var clickViews = mutableListOf<View>()

    init {
        attrs?.run {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView, 0, 0)
            this@SwitchView.bgCircleCheckedRes = a.getResourceId(R.styleable.SwitchView_bgCircleChecked, this@SwitchView.bgCircleCheckedRes)
            this@SwitchView.bgCircleUncheckedRes = a.getResourceId(R.styleable.SwitchView_bgCircleUnchecked, this@SwitchView.bgCircleUncheckedRes)
            this@SwitchView.bgCheckedRes = a.getResourceId(R.styleable.SwitchView_bgChecked, this@SwitchView.bgCheckedRes)
            this@SwitchView.bgUncheckedRes = a.getResourceId(R.styleable.SwitchView_bgUnchecked, this@SwitchView.bgUncheckedRes)
            this@SwitchView.circleSize = a.getDimensionPixelSize(R.styleable.SwitchView_circleSize, this@SwitchView.circleSize)
            this@SwitchView.circleMarginHorizontal = a.getDimensionPixelSize(R.styleable.SwitchView_circleMarginHorizontal, this@SwitchView.circleMarginHorizontal)
            // The checked state is read before the children are built, so the thumb background and
            // side start from the XML value.
            this@SwitchView.checked = a.getBoolean(R.styleable.SwitchView_android_checked, false)
            bindClickId = a.getResourceId(R.styleable.SwitchView_bindClick, 0)
            a.recycle()
        }
        applyGravity(Gravity.CENTER)
        uncheckedBgView = View(context)
        addView(uncheckedBgView)
        uncheckedBgView.setBackgroundResource(bgUncheckedRes)
        checkedBgView = View(context)
        addView(checkedBgView)
        checkedBgView.setBackgroundResource(bgCheckedRes)
        // At rest only one background is visible; the animateThumb call at the end of init sets
        // visibility to match checked.
        checkedBgView.gone()

        circleView = View(context)
        addView(circleView)
        circleView.setBackgroundResource(if (checked) bgCircleCheckedRes else bgCircleUncheckedRes)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        uncheckedBgView.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        checkedBgView.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        circleView.setSize(circleSize, circleSize)
        circleView.setMargins(
                left = circleMarginHorizontal,
                right = circleMarginHorizontal)
        // The thumb rests at the left or right edge through gravity alone; animations only add a
        // temporary offset on top.
        circleView.applyGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
        onClick(durationMillis = animDuration) {
            if (!isEnabled) return@onClick
            // A veto leaves the state, the thumb and the listener untouched.
            if (beforeCheckChange?.invoke(checked, !checked) == true) return@onClick
            applyChecked(!checked, true, true)
        }
        setTouchFeedback()
        circleView.setTouchFeedback()
        checkedBgView.setTouchFeedback()
        // Without animation the translation from the still-unmeasured width goes unused, so only
        // gravity, backgrounds and visibility are set.
        animateThumb(needAnim = false, isChecked = checked)
        // The interpolator is assigned after the first animateThumb call, which works only because
        // that call returns before any animation reads it.
        interpolator = DecelerateInterpolator()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (bindClickId != 0) {
            // Search order: the parent itself if its id matches, then the parent's descendants,
            // then the whole window root; errors during the lookup give null.
            val bindView: View? = tryOrNull {
                val parentView = (parent as? ViewGroup)
                if (parentView != null) {
                    val found: View? = if (parentView.id == bindClickId) parentView else parentView.findViewById<View>(bindClickId)
                    found ?: rootView.findViewById<View>(bindClickId)
                } else rootView.findViewById<View>(bindClickId)
            }
            if (bindView != null) bindClickView(bindView)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Disabling dims to 40% and removes the click handlers from bound views; enabling attaches
        // them again.
        alpha = if (enabled) 1.0f else 0.4f
        clickViews.forEach { clickView ->
            if (enabled) {
                clickView.onClick(animDuration) { performClick() }
            } else clickView.clearClick()
        }
        super.setEnabled(enabled)
    }

    fun bindClickView(view: View) {
        if (!clickViews.contains(view)) {
            clickViews.add(view)
            // While disabled the view is still recorded, and it gets its handler on the next
            // setEnabled(true).
            if (isEnabled) {
                view.onClick(animDuration) { performClick() }
            }
        }
    }

    fun applyChecked(checked: Boolean, needAnim: Boolean, callListener: Boolean) {
        // setChecked stores the new value before its nested applyChecked runs, so that inner call
        // sees no change, neither recurses nor fires the listener, and only re-animates.
        if (this.checked != checked) {
            setChecked(checked)
            if (callListener) onCheckChange?.invoke(checked, needAnim, animDuration)
        }
        // Running animations are cancelled first, so a quick second toggle starts from the resting
        // layout instead of stacking offsets.
        circleView.stopAnimation()
        checkedBgView.stopAnimation()
        uncheckedBgView.stopAnimation()
        animateThumb(needAnim, checked)
    }

    private fun animateThumb(needAnim: Boolean, isChecked: Boolean) {
        // The distance between the thumb's two resting spots, e.g. width 120px, margin 9px, thumb
        // 57px gives 120 − 18 − 57 = 45.
        val translationToRight = measuredWidth.toFloatOrDefault() - circleMarginHorizontal * 2 - circleSize.toFloat()
        if (isChecked) {
            if (bgCircleCheckedRes != bgCircleUncheckedRes) circleView.setBackgroundResource(bgCircleCheckedRes)
            // Gravity moves to the final side first, then the slide starts at minus that distance,
            // where the thumb just was, and eases to 0; fillAfter is false because gravity already
            // holds the end position.
            circleView.applyGravity(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
            if (!needAnim) {
                checkedBgView.visible()
                uncheckedBgView.gone()
                return
            }
            AnimUtil.animateMove(circleView, fromX = -translationToRight, toX = 0f, fromY = 0f, toY = 0f, duration = animDuration, type = TranslateAnimation.ABSOLUTE, interpolator = interpolator, fillAfter = false)
            AnimUtil.animateAlpha(checkedBgView, fromAlpha = 0.0f, toAlpha = 1.0f, duration = animDuration, interpolator=interpolator)
            AnimUtil.animateAlpha(uncheckedBgView, fromAlpha = 1.0f, toAlpha = 0.0f, duration = animDuration, interpolator=interpolator)
            return
        }
        if (bgCircleCheckedRes != bgCircleUncheckedRes) circleView.setBackgroundResource(bgCircleUncheckedRes)
        circleView.applyGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
        if (!needAnim) {
            checkedBgView.gone()
            uncheckedBgView.visible()
            return
        }
        // The unchecked background is made visible before fading in, since a non-animated check
        // may have hidden it.
        uncheckedBgView.visible()
        AnimUtil.animateMove(circleView, fromX = translationToRight, toX = 0f, fromY = 0f, toY = 0f, duration = animDuration, type = TranslateAnimation.ABSOLUTE, interpolator = interpolator, fillAfter = false)
        AnimUtil.animateAlpha(checkedBgView, fromAlpha = 1.0f, toAlpha = 0.0f, duration = animDuration, interpolator=interpolator)
        AnimUtil.animateAlpha(uncheckedBgView, fromAlpha =  0.0f, toAlpha = 1.0f, duration = animDuration, interpolator=interpolator)
    }

    fun setCheckedState(isChecked: Boolean, needAnim: Boolean = true, callListener: Boolean = true) {
        applyChecked(isChecked, needAnim = needAnim, callListener = callListener)
    }

    /**
     * A change made here animates the thumb but never calls onCheckChange, because the field is
     * updated before applyChecked compares it.
     */
    fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            setCheckedState(checked)
        }
    }

    fun isChecked(): Boolean {
        return this.checked
    }
}

/** 按下时变淡、抬起时恢复的触摸反馈（不拦截点击） */
@SuppressLint("ClickableViewAccessibility")
private fun View.setTouchFeedback() {
    // This replaces any earlier touch listener on the view; because it returns false, the touch
    // still reaches click handling.
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.alpha = 0.7f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        false
    }
}
