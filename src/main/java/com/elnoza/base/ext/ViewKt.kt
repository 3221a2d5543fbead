/*
 * Null-tolerant View extensions for margins, padding, size, visibility, clicks, pivots, tinting,
 * fades, delayed posting and inflater lookup; most take a nullable receiver and return early on
 * null. Margin helpers edit the existing MarginLayoutParams in place and assign them back, leaving
 * views whose params are of another type untouched. The fade helpers and
 * startAnimationWithCallbacks can stop a running animation before starting their own, and every
 * delayed-posting variant ends in postDelayedOrRun. Many later functions are aliases that forward
 * unchanged to one of these.
 */
package com.elnoza.base.ext

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout

inline val ViewBinding.context: Context get() = this.root.context

fun View?.setTopMargin(topMargin: Int) {
    this ?: return
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this.topMargin = topMargin
        // Assigning the same object back goes through View.setLayoutParams, which requests a new
        // layout; writing the field alone would not.
        layoutParams = this
    }
}

fun View?.setBottomMargin(bottomMargin: Int) {
    this ?: return
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this.bottomMargin = bottomMargin
        layoutParams = this
    }
}

fun View?.setLeftMargin(leftMargin: Int) {
    this ?: return
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this.leftMargin = leftMargin
        // Both the absolute and the relative field are written, so the value holds whether or not
        // the params resolve start and end margins.
        this.marginStart = leftMargin
        layoutParams = this
    }
}

fun View?.setRightMargin(rightMargin: Int) {
    this ?: return
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this.rightMargin = rightMargin
        this.marginEnd = rightMargin
        layoutParams = this
    }
}

/**
 * The one argument sets both sides, so 12 gives 12 on the left and 12 on the right.
 */
fun View?.setHorizontalMargins(leftMargin: Int) {
    this ?: return
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        this.leftMargin = leftMargin
        this.marginStart = leftMargin
        this.rightMargin = leftMargin
        this.marginEnd = leftMargin
        layoutParams = this
    }
}

/**
 * A null side keeps its current margin; left 8 with the rest null changes only the left and start
 * margins.
 */
fun View?.setMargins(
    left: Number? = null,
    top: Number? = null,
    right: Number? = null,
    bottom: Number? = null
) {
    this ?: return
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        if (left != null) {
            this.marginStart = left.toIntOrDefault()
            this.leftMargin = left.toIntOrDefault()
        }
        if (top != null) this.topMargin = top.toIntOrDefault()
        if (right != null) {
            this.marginEnd = right.toIntOrDefault()
            this.rightMargin = right.toIntOrDefault()
        }
        if (bottom != null) this.bottomMargin = bottom.toIntOrDefault()
        layoutParams = this
    }
}

fun View.getScreenLocation(): Point {
    val xy = IntArray(2)
    // getLocationOnScreen fills the array with x and then y, in pixels.
    this.getLocationOnScreen(xy)
    return Point(xy[0], xy[1])
}

/**
 * Neighbouring tabs split gap between them: three tabs with padding 16, gap 10 and lastGap 20 get
 * 16/5, 5/5 and 5/20 as left/right margins. A single tab takes the first branch, so it gets gap /
 * 2 on the right rather than lastGap, and an odd gap loses a pixel to integer division.
 */
fun TabLayout?.setTabMargins(padding: Int, gap: Int = padding, lastGap: Int = padding) {
    this ?: return
    for (i in 0 until tabCount) {
        if (i == 0) {
            getTabAt(i)?.view?.setMargins(left = padding, right = gap / 2)
        } else if (i == tabCount - 1) {
            getTabAt(i)?.view?.setMargins(left = gap / 2, right = lastGap)
        } else {
            // 其他tab左右间距
            getTabAt(i)?.view?.setMargins(left = gap / 2, right = gap / 2)
        }
    }
}

/**
 * Padding is set through relative start and end; null keeps both current values.
 */
fun View?.setHorizontalPadding(padding: Int?) {
    this ?: return
    this.setPaddingRelative(
        padding ?: this.paddingStart,
        this.paddingTop,
        padding ?: this.paddingEnd,
        this.paddingBottom
    )
}

fun View?.setVerticalPadding(padding: Int?) {
    this ?: return
    this.setPaddingRelative(
        this.paddingStart,
        padding ?: this.paddingTop,
        this.paddingEnd,
        padding ?: this.paddingBottom
    )
}

/**
 * left and right become start and end through setPaddingRelative, so in a right-to-left layout
 * left pads the right edge; toInt truncates, turning 4.7 into 4.
 */
fun View?.setPadding(
    left: Number? = null,
    top: Number? = null,
    right: Number? = null,
    bottom: Number? = null
) {
    this ?: return
    this.setPaddingRelative(
        left?.toInt() ?: this.paddingStart,
        top?.toInt() ?: this.paddingTop,
        right?.toInt() ?: this.paddingEnd,
        bottom?.toInt() ?: this.paddingBottom,
    )
}

/**
 * Pads the TabLayout's first child view group and turns off its clipToPadding, so its content can
 * still draw inside the padded area.
 */
fun TabLayout?.setTabPadding(left: Int?, top: Int?, right: Int?, bottom: Int?) {
    this ?: return
    (this.getChildAt(0) as? ViewGroup)?.setPadding(left, top, right, bottom)
    (this.getChildAt(0) as? ViewGroup)?.clipToPadding = false
}

fun View?.setSize(width: Number? = null, height: Number? = null) {
    this ?: return
    val layout: ViewGroup.LayoutParams? = this.layoutParams
    if (height != null) this.layoutParams?.height = height.toIntOrDefault()
    if (width != null) this.layoutParams?.width = width.toIntOrDefault()
    // layout is null only when the view had no params; then both writes above were skipped, and
    // new MarginLayoutParams are built from width and height with WRAP_CONTENT passed as the
    // default.
    this.layoutParams = layout ?: ViewGroup.MarginLayoutParams(
        width.toIntOrDefault(ViewGroup.LayoutParams.WRAP_CONTENT),
        height.toIntOrDefault(ViewGroup.LayoutParams.WRAP_CONTENT)
    )
}

fun View?.clearBackground() {
    this ?: return
    this.background = null
}

fun View?.setBackgroundResOrClear(@DrawableRes background: Int?) {
    this ?: return
    // A null id clears the background instead of being passed to setBackgroundResource.
    if (background == null) this.clearBackground() else this.setBackgroundResource(background)
}

fun View?.setOnSingleClick(
    listener: ((View) -> Unit)?
) {
    // A null listener removes the click listener and turns clickability off; any other listener
    // goes to setMultiClick with a 500 ms interval.
    if (listener == null) {
        clearClickListener()
        return
    }
    setMultiClick(interval = 500L, click = listener)
}

fun View?.clearClickListener() {
    this ?: return
    // setOnClickListener turns clickable on even when passed null, so isClickable must be cleared
    // after it, not before.
    this.setOnClickListener(null)
    this.isClickable = false
}

fun View?.enable() {
    this ?: return
    if (!this.isEnabled) this.isEnabled = true
}

fun View?.disable() {
    this ?: return
    if (this.isEnabled) this.isEnabled = false
}

fun View?.setVisible() {
    this ?: return
    // Each visibility helper writes only when the value differs, skipping a redundant
    // setVisibility call.
    if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
}

fun View?.setInvisible() {
    this ?: return
    if (this.visibility != View.INVISIBLE) this.visibility = View.INVISIBLE
}

fun View?.setGone() {
    this ?: return
    if (this.visibility != View.GONE) this.visibility = View.GONE
}

fun View.setScale(scale: Float) {
    this.scaleX = scale
    this.scaleY = scale
}

fun View?.removeFromParent() {
    this ?: return
    (this.parent as? ViewGroup)?.removeView(this)
}

/**
 * The pivot is taken from the current width and height, so on a view not yet laid out every case
 * gives 0, 0; a 200 by 100 view with CENTER gets 100, 50. Only the exact combinations listed
 * match, so Gravity.BOTTOM alone leaves the pivot unchanged.
 */
fun View.setPivotByGravity(gravity: Int) {
    when (gravity) {
        Gravity.CENTER -> {
            pivotX = this.width / 2f
            pivotY = this.height / 2f
        }
        Gravity.CENTER_VERTICAL or Gravity.LEFT, Gravity.CENTER_VERTICAL or Gravity.START -> {
            pivotX = 0f
            pivotY = this.height / 2f
        }
        Gravity.CENTER_VERTICAL or Gravity.RIGHT, Gravity.CENTER_VERTICAL or Gravity.END -> {
            pivotX = this.width.toFloat()
            pivotY = this.height / 2f
        }
        Gravity.CENTER_HORIZONTAL or Gravity.TOP -> {
            pivotX = this.width / 2f
            pivotY = 0f
        }
        Gravity.TOP or Gravity.LEFT, Gravity.TOP or Gravity.START -> {
            pivotX = 0f
            pivotY = 0f
        }
        Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM -> {
            pivotX = this.width / 2f
            pivotY = this.height.toFloat()
        }
        Gravity.BOTTOM or Gravity.RIGHT, Gravity.BOTTOM or Gravity.END -> {
            pivotX = this.width.toFloat()
            pivotY = this.height.toFloat()
        }
    }
}

fun View?.setLayoutGravity(gravity: Int) {
    this ?: return
    // Only LinearLayout and FrameLayout parents are handled, and the view's params must be that
    // parent's LayoutParams type; any other parent is ignored.
    when (this.parent) {
        is LinearLayout -> {
            this.layoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply { this.gravity = gravity }
        }
        is FrameLayout -> {
            this.layoutParams = (this.layoutParams as FrameLayout.LayoutParams).apply { this.gravity = gravity }
        }
    }
}

fun ImageView?.setImageTint(colorId: Int) {
    this ?: return
    // colorId is a resource that getColor resolves; setColorFilter with a plain color applies it
    // in SRC_ATOP mode over the image.
    this.setColorFilter(this.getColor(colorId))
}

fun ImageView?.setImageTintColor(color: Int) {
    this ?: return
    this.setColorFilter(color)
}

fun View?.fadeIn(duration: Long = 500L, cancelDuring: Boolean = true) {
    this ?: return
    // The view is made VISIBLE first, even when duration is 0 or less and no animation runs.
    this.setVisible()
    // animate
    if (duration > 0) {
        // cancel if it's during the animation
        if (cancelDuring) {
            this.cancelAnimations()
        } else {
            // don't cancel but skip animating if we are still fading-in
            val fadingInAnim = this.animation
            // Any running animation, not only a fade-in, makes this return, so the view stays
            // visible without the fade.
            if (fadingInAnim != null && fadingInAnim.hasStarted() && !fadingInAnim.hasEnded()) {
                return
            }
        }

        val fadeInCreated = AlphaAnimation(0f, 1f).apply {
            // With fillAfter off, the view falls back to its own alpha when the fade ends, so it
            // stays fully shown.
            this.fillAfter = false
            this.duration = duration
            this.interpolator = AccelerateInterpolator()
        }
        this.startAnimation(fadeInCreated)
    }
}

fun View?.fadeOut(
    duration: Long = 500,
    cancelDuring: Boolean = true,
    onEnd: ((View?) -> Unit)? = null
) {
    // onEnd runs only when an animation actually ends: a duration of 0 or less, or an early return
    // below, never calls it.
    this ?: return
    // The view is hidden when the fade ends. A duration of 0 or less just hides it.
    if (duration <= 0) this.setGone()
    // animate
    if (duration > 0) {
        // cancel if it's during the animation
        if (cancelDuring) {
            this.cancelAnimations()
        } else {
            // don't cancel but skip animating if we are still fading-out
            val fadingOutAnim = this.animation
            // Any running animation on the view makes this return, leaving the view as it is
            // without hiding it.
            if (fadingOutAnim != null && fadingOutAnim.hasStarted() && !fadingOutAnim.hasEnded()) {
                return
            }
        }

        val fadeOutCreated = AlphaAnimation(1f, 0f).apply {
            this.fillAfter = false
            this.duration = duration
            this.interpolator = AccelerateInterpolator()
        }
            fadeOutCreated.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        // ignored
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                        // ignored
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // The view is hidden, onEnd receives it, and the listener is then dropped
                        // so it fires once.
                        this@fadeOut.setGone()
                        onEnd?.invoke(this@fadeOut)
                        // clear listeners
                        fadeOutCreated.setAnimationListener(null)
                    }
                }
            )
        this.startAnimation(fadeOutCreated)
    }
}

/**
 * The listener is set only when some callback is given, so with all three null anim keeps whatever
 * listener it already had.
 */
fun View?.startAnimationWithCallbacks(
    anim: Animation,
    onStart: (() -> Unit)? = null,
    onRepeat: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
) {
    this ?: return
    // clean old animation if any
    this.clearAnimation()

    if (onEnd != null || onStart != null || onRepeat != null) {
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                onStart?.invoke()
            }

            override fun onAnimationEnd(animation: Animation?) {
                onEnd?.invoke()
                // clear listeners
                animation?.setAnimationListener(null)
            }

            override fun onAnimationRepeat(animation: Animation?) {
                onRepeat?.invoke()
            }
        })
    }
    // start
    this.startAnimation(anim)
}

fun View?.cancelAnimations() {
    this ?: return
    // The listener is detached before cancel(), because Animation.cancel() reports an end to its
    // listener; a running fadeOut would otherwise hide the view while a new fade-in starts.
    this.animation?.setAnimationListener(null)
    this.animation?.cancel()
    this.animation = null
    // The property animator's listeners are cleared before cancel() for the same reason, since
    // cancel() calls their cancel and end callbacks.
    this.animate()?.setUpdateListener(null)
    this.animate()?.setListener(null)
    this.animate()?.cancel()
}

fun View?.setSoftwareLayer() {
    this ?: return
    this.setLayerType(View.LAYER_TYPE_SOFTWARE, Paint())
}

fun View?.setLayerPaint(paint: Paint? = Paint()) {
    this ?: return
    // A null paint is allowed; the default is a fresh Paint.
    this.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
}

fun View?.hideKeyboard() {
    this ?: return
    // A null input method manager skips the call; flags 0 asks for no special hiding behaviour.
    SystemServices.getInputMethodManager(this.context)
        ?.hideSoftInputFromWindow(this.windowToken, 0)
}

fun TypedArray.getResourceIdOrNull(resId: Int): Int? {
    // -1 is what getResourceId returns when the entry holds no resource, so it maps to null; any
    // real id passes through.
    val id = this.getResourceId(resId, -1)
    if (id == -1) return null
    return id
}

fun View?.postDelayedOrRun(delayMillis: Long?, block: Runnable?) {
    // A null view or block does nothing. A null or non-positive delay runs block at once on the
    // calling thread, while a positive one posts it to the view's message queue: 0 runs now, 300
    // runs about 300 ms later.
    if (this == null || block == null) return
    if (delayMillis == null) {
        block.run()
        return
    }
    if (delayMillis <= 0) {
        block.run()
    } else {
        this.postDelayed(block, delayMillis)
    }
}

val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)

val View.inflater: LayoutInflater
    get() = LayoutInflater.from(this.context)

/**
 * Each delayed-posting variant forwards to postDelayedOrRun, wrapping lambdas in a Runnable.
 */
fun View?.postDelayedOn(delayMillis: Long?, block: Runnable?) = postDelayedOrRun(delayMillis, block)

fun View?.postDelayedSafe(delayMillis: Long?, block: () -> Unit) = postDelayedOrRun(delayMillis, Runnable { block() })

fun View?.postDelayed(delayMillis: Long, block: () -> Unit) = postDelayedOrRun(delayMillis, Runnable { block() })

/**
 * The tint variants take a color resource and use setImageTint; the color variants take a resolved
 * color and use setImageTintColor.
 */
fun ImageView?.setTintRes(@ColorRes colorId: Int) = setImageTint(colorId)

/** LayoutInflater 的其他写法 */
val Context.layoutInflater: LayoutInflater
    get() = inflater

fun layoutInflater(context: Context): LayoutInflater = context.inflater

/**
 * Both getInflater functions would compile to static methods taking one Context, so the distinct
 * JVM names keep them from clashing.
 */
@JvmName("inflaterOf")
fun getInflater(context: Context): LayoutInflater = context.inflater

@JvmName("contextInflater")
fun Context.getInflater(): LayoutInflater = inflater

val View.viewInflater: LayoutInflater
    get() = inflater

/**
 * Both names forward to cancelAnimations.
 */
fun View?.stopAnimation() = cancelAnimations()

fun View?.cancelAnimation() = cancelAnimations()

fun View?.runDelayed(delayMillis: Long?, block: () -> Unit) = postDelayedOrRun(delayMillis, Runnable { block() })

fun View?.delay(delayMillis: Long?, block: () -> Unit) = postDelayedOrRun(delayMillis, Runnable { block() })

fun View?.postDelay(delayMills: Long?, block: () -> Unit) = postDelayedOrRun(delayMills, Runnable { block() })

fun View?.postDelayedRunnable(delayMillis: Long?, block: Runnable?) = postDelayedOrRun(delayMillis, block)

fun ImageView?.setTint(@ColorRes colorId: Int) = setImageTint(colorId)

fun ImageView?.tint(@ColorRes colorId: Int) = setImageTint(colorId)

fun ImageView?.setImageColorFilter(color: Int) = setImageTintColor(color)

fun ImageView?.setTintColor(color: Int) = setImageTintColor(color)

/**
 * 预览卡片的统一样式: 卡片本身透明、无阴影、无兼容内边距, 由子 View 绘制背景
 */
fun androidx.cardview.widget.CardView.applyCardStyle() {
    setCardBackgroundColor(android.graphics.Color.TRANSPARENT)
    cardElevation = 0f
    useCompatPadding = false
    preventCornerOverlap = false
}

/**
 * 复用的列表项 View 恢复初始状态: 清除动画, 还原透明度、缩放、位移与旋转
 */
fun View.reset() {
    // clearAnimation stops a view Animation and animate().cancel() stops the property animator;
    // they run separately, so both are needed before the transforms are reset. Unlike
    // cancelAnimations, listeners are not detached first.
    clearAnimation()
    animate().cancel()
    alpha = 1f
    scaleX = 1f
    scaleY = 1f
    translationX = 0f
    translationY = 0f
    rotation = 0f
}

/** 背景设为颜色资源 */
fun View?.setBackgroundColorRes(@ColorRes colorId: Int) {
    this ?: return
    // ContextCompat.getColor resolves the resource into a color, using the context's theme where
    // the platform supports it.
    setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, colorId))
}

/** 背景设为 drawable 资源 */
fun View?.setBackgroundDrawableRes(@DrawableRes drawableId: Int) = setBackgroundResOrClear(drawableId)

/** 设置宽高 (同 setSize) */
fun View?.size(width: Number? = null, height: Number? = null) = setSize(width, height)

/** 按系统栏/居中偏移设置内边距 (未给的边保持不变) */
fun View?.applyInsetPadding(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setPadding(left, top, right, bottom)

/** 淡出, 结束后把 View 交给 callback */
fun View?.fadeOutThen(duration: Long = 500L, callback: (View) -> Unit) = fadeOut(duration) { view -> view?.let(callback) }

/** 播放动画, 结束后执行 onEnd */
fun View?.animateThen(anim: Animation, onEnd: () -> Unit) = startAnimationWithCallbacks(anim, onEnd = onEnd)

/** 着色图片: 先 mutate, 不影响共用同一 drawable 的其他 View */
fun ImageView?.mutateTint(@ColorRes colorId: Int) {
    this ?: return
    val color = androidx.core.content.ContextCompat.getColor(context, colorId)
    // The tint goes on the drawable, unlike setImageTint, which sets a color filter on the
    // ImageView; a view with no drawable is left unchanged.
    drawable?.mutate()?.setTint(color)
}

/** 按轮廓 (背景形状, 如圆角) 裁剪内容 */
fun View?.clipToOutline() {
    this ?: return
    // The outline follows the background drawable, so clipping has an effect only when the
    // background supplies an outline.
    outlineProvider = android.view.ViewOutlineProvider.BACKGROUND
    clipToOutline = true
}
