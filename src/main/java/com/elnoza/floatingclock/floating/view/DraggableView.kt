/*
 * Implements a draggable overlay window whose content lives in `root`, which can be pinch-scaled,
 * clicked or double-clicked, and docked to a screen edge as a small tab (`dockView`). Touch events
 * in onTouchEvent feed the scale detector and move paramX/paramY through clampX and clampY.
 * Movement past a side edge becomes root.translationX, which fades in the dock tab; on release
 * settleAfterDrag either slides the content back or docks it, shrinking the window to the tab.
 * Position and scale live in floatingTranslation and are mirrored into layoutParams, which reach
 * WindowManager only through updateWindowPosition. Subclasses supply createDockView and should
 * call setChildSize before setChildScale and addToWindow before any position update can take
 * effect.
 */
package com.elnoza.floatingclock.floating.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.elnoza.base.ext.getElapsedRealtimeMillis
import com.elnoza.base.ext.getWindowManager
import com.elnoza.base.ext.hideView
import com.elnoza.base.ext.isSdkAtLeast
import com.elnoza.base.ext.isSdkAtMost
import com.elnoza.base.ext.orFalse
import com.elnoza.base.ext.postDelayedRunnable
import com.elnoza.base.ext.setViewGravity
import com.elnoza.base.ext.setViewLayoutSize
import com.elnoza.base.ext.showView
import com.elnoza.floatingclock.floating.scale.FloatingScaleGestureDetector
import com.elnoza.floatingclock.floating.style.FloatingTranslation

import java.lang.reflect.Field

import kotlin.math.abs

import logging.AppLog
import util.ScreenInfo

/**
 * Base for floating overlays; subclasses supply the dock tab and may override the open flags and
 * hooks to change dragging, double-click and top-inset behaviour.
 */
abstract class DraggableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Delivers a single click after a delay when double-click is enabled; it is posted on the
     * first click and removed if a second click arrives within 300 ms.
     */
    private val clickRunnable = Runnable { clickListener?.onClick(this) }

    /**
     * Holds the listener passed to setOnClickListener; the real View click listener installed in
     * init decides when to call it.
     */
    private var clickListener: View.OnClickListener? = null

    /**
     * When false, touches go to the plain View handling, inset changes are ignored,
     * updateWindowPosition does nothing and setChildScale does not resize the window.
     */
    open val isDraggable = true

    /**
     * Raw screen coordinates of the tracked pointer at the last processed event; each move's dx/dy
     * is measured from them.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Nullable, and every use is a null-aware call, so with no WindowManager, adding and moving
     * the window quietly do nothing.
     */
    private val windowManager: WindowManager? =
        context.getWindowManager()
    /**
     * Overlay window that never takes key focus and lets touches outside its bounds reach windows
     * behind it; its size stays WRAP_CONTENT until setChildScale, docking or undocking writes
     * explicit values.
     */
    private val layoutParams: WindowManager.LayoutParams =
        WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            (
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    ),
            PixelFormat.TRANSLUCENT
        ).apply {
            // Top-left gravity makes layoutParams.x/y offsets from the screen's top-left corner,
            // which is what clampX, clampY and the docking math assume.
            gravity = Gravity.TOP or Gravity.LEFT
            // Lets the window extend into display cutout areas (always on R and later, short edges
            // only on P and Q), so positions can reach the physical screen edges used as clamp
            // bounds.
            if (isSdkAtLeast(Build.VERSION_CODES.R)) {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            } else if (isSdkAtLeast(Build.VERSION_CODES.P)) {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

    /**
     * Called from the initializer of dockView during base-class construction, so it runs before
     * any subclass property has been initialized.
     */
    protected abstract fun createDockView(): DockView

    val dockView: DockView = createDockView()

    /**
     * Container for the subclass content; its scaleX/scaleY carry `scale` and its translationX
     * carries the sideways overflow of a drag toward docking.
     */
    val root = FrameLayout(context)

    // 系统的底边距
    private var bottomSystemSpace = 0

    // 系统的顶边距
    private var topSystemSpace = 0
    /**
     * Unscaled content size set by setChildSize; windowWidth and windowHeight multiply it by
     * scale. While either is 0, setChildScale skips the width and min/max clamps and does not
     * resize the window.
     */
    var childWidth = 0
        private set
    var childHeight = 0
        private set
    /**
     * Distance in pixels a finger must move before a touch becomes a drag; it also sets the scale
     * detector's minimum span and span slop.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    /**
     * Reflective handle to the hidden privateFlags field, resolved on first use only; any failure
     * is logged and yields null, which makes setLayoutAnimationEnabled a no-op before API 34.
     */
    private val privateFlagsFieldLazy = lazy {
        try {
            Class.forName("android.view.WindowManager\$LayoutParams")
                .getField("privateFlags")
                .apply { isAccessible = true }
        } catch (e: Exception) {
            AppLog.e(e, "AppLog_tryOrNull")
            e.printStackTrace()
            null
        }
    }
    /**
     * Value of the hidden no-move-animation bit, resolved lazily the same way; null if the
     * constant is not available.
     */
    private val noMoveAnimFlagLazy = lazy {
        try {
            Class.forName("android.view.WindowManager\$LayoutParams")
                .getField("PRIVATE_FLAG_NO_MOVE_ANIMATION")
                .getInt(null)
        } catch (e: Exception) {
            AppLog.e(e, "AppLog_tryOrNull")
            e.printStackTrace()
            null
        }
    }
    private val privateFlagsField: Field? get() = privateFlagsFieldLazy.value
    private val noMoveAnimFlag: Int? get() = noMoveAnimFlagLazy.value

    /**
     * Turns the WindowManager move animation for this window on or off. It only changes
     * layoutParams, so the effect shows at the next updateViewLayout. On API 34 and later it uses
     * the public setter; earlier it flips the private flag bit by reflection and silently returns
     * if the field, the constant or the read is unavailable.
     */
    private fun setLayoutAnimationEnabled(enabled: Boolean) {
        if (isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            // API 34+ 官方属性，直接用
            layoutParams.setCanPlayMoveAnimation(enabled)
            return
        }
        // 降级：通过反射切换 noMoveAnim 标志位
        val noMoveAnim = noMoveAnimFlag ?: return
        val current = try {
            privateFlagsField?.getInt(layoutParams)
        } catch (e: Exception) {
            AppLog.e(e, "AppLog_tryOrNull")
            e.printStackTrace()
            null
        } ?: return

        // The flag means "no animation", so it must be set when disabling: enabled=false gives
        // shouldHave=true, and the write is skipped when the bit already matches.
        val shouldHave = !enabled
        val has = (current and noMoveAnim) != 0
        if (has == shouldHave) return

        // Sets the bit with OR, or clears it with AND of the inverted mask, leaving other private
        // flags unchanged.
        val newValue = if (shouldHave) current or noMoveAnim else current and noMoveAnim.inv()
        try {
            privateFlagsField?.setInt(layoutParams, newValue)
        } catch (e: Exception) {
            AppLog.e(e, "AppLog_tryOrNull")
            e.printStackTrace()
        }
    }

    /**
     * At most one docking animation is tracked: assigning a different animator cancels the
     * previous one first, while assigning the same instance does nothing.
     */
    var dockingAnimator: DockAnimator? = null
        set(value) {
            if (value == field) return
            field?.cancelAnimation()
            field = value
        }

    /**
     * False when no animator is assigned; while true, clicks are ignored.
     */
    private val isDockAnimating: Boolean get() = dockingAnimator?.isRunning().orFalse()

    /**
     * Reads and writes the scale kept in floatingTranslation; infinite values are dropped. The
     * pivot is the top-left corner, so scaled content grows right and down from the window origin.
     */
    var scale: Float
        get() = floatingTranslation.scale
        private set(value) {
            if (value.isInfinite())
                return
            // 记录大小
            this.floatingTranslation.scale = value
            root.pivotX = 0f
            root.pivotY = 0f
            root.scaleX = value
            root.scaleY = value
        }

    /**
     * Shared store for x, y and scale; paramX, paramY and scale are views onto it.
     */
    val floatingTranslation: FloatingTranslation =
        FloatingTranslation(0f, 0f, 1f)

    /**
     * 是否 docked 到屏幕边缘
     */
    var docked: Boolean = false
        /**
         * Set at the start of dockToSide and cleared by undock; while true, clampX does not clamp,
         * the scale detector is not fed and a click undocks.
         */
        private set

    /**
     * 是否开启双击事件
     */
    open val isDoubleClickEnabled = false

    /**
     * 正在拖动
     */
    private var dragging: Boolean = false

    /**
     * Elapsed-realtime time of a pending first click, reset to 0 after a double click so a third
     * quick click starts a new pair.
     */
    private var lastClickTime: Long = 0L

    private var doubleClickListener: ((View) -> Unit)? = null

    fun setOnDoubleClickListener(l: ((View) -> Unit)?) {
        doubleClickListener = l
    }

    /**
     * Updated in onConfigurationChanged; used by effectiveBottomSystemSpace to ignore the bottom
     * inset in landscape on Q and earlier.
     */
    private var portrait = resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT

    /**
     * Screen size at the last repositioning. Both start at 0, so the first inset dispatch always
     * counts as a change, and adjustForScreenChange then only re-applies the scale.
     */
    private var lastScreenWidth = 0
    private var lastScreenHeight = 0

    /**
     * Bounds rootTranslationX to plus or minus one full window width.
     */
    private val translationLimitFactor: Float = 1f

    /**
     * rawX belongs to the first pointer, so another pointer's raw x is rebuilt from its offset to
     * pointer 0 in view coordinates. Example: rawX 500, getX(0)=20, getX(1)=80 gives 560.
     */
    private fun getPointerRawX(event: MotionEvent, pointerIndex: Int): Float {
        val pointerCoordX = event.getX(pointerIndex)
        val firstPointerCoordX = event.getX(0)
        return event.rawX + pointerCoordX - firstPointerCoordX
    }

    private fun getPointerRawY(event: MotionEvent, pointerIndex: Int): Float {
        val pointerCoordY = event.getY(pointerIndex)
        val firstPointerCoordY = event.getY(0)
        return event.rawY + pointerCoordY - firstPointerCoordY
    }

    /**
     * Returns the new window x for a horizontal step dx, also updating rootTranslationX. With no
     * content offset, the window stops at the screen edges and any overshoot becomes the content
     * offset. With an offset, the step shrinks or grows the offset while the window stays put,
     * until the offset crosses zero. Docked windows are not clamped.
     */
    private fun clampX(currentX: Float, dx: Float): Float {
        val tmpX = currentX + dx
        if (docked) {
            return tmpX
        }
        // A window already past an edge with no offset is snapped back to the edge, and the step
        // is discarded.
        if (currentX < 0f && rootTranslationX == 0f) {
            return 0f
        }
        if (currentX > screenWidthInFloat - windowWidth && rootTranslationX == 0f) {
            return screenWidthInFloat - windowWidth
        }
        // Example: screen 1080, window 200, paramX 870, dx 30: tmpX is 900, clamped to 880, and
        // the 20 px overshoot becomes the content offset. After a pinch changed the scale in this
        // gesture, the overshoot is dropped instead.
        return if (rootTranslationX == 0f) {
            val clampedX = tmpX.coerceIn(0f, screenWidthInFloat - windowWidth)
            rootTranslationX = if (tmpX != clampedX && !scaleChanged) {
                tmpX - clampedX
            } else 0f
            clampedX
        } else {
            when {
                // Dragging back past zero moves the window by the leftover: offset -30 with dx +50
                // gives paramX+20 and resets the offset to 0. The next branch mirrors this for
                // positive offsets.
                rootTranslationX < 0f && rootTranslationX + dx >= 0f -> {
                    val newX = paramX + rootTranslationX + dx
                    rootTranslationX = 0f
                    newX
                }
                rootTranslationX > 0f && rootTranslationX + dx <= 0f -> {
                    val newX = paramX + rootTranslationX + dx
                    rootTranslationX = 0f
                    newX
                }
                else -> {
                    // The offset keeps accumulating but stays within plus or minus windowWidth,
                    // and the window x is unchanged.
                    rootTranslationX = (rootTranslationX + dx).coerceIn(
                        -windowWidth * translationLimitFactor,
                        windowWidth * translationLimitFactor
                    )
                    paramX
                }
            }
        }
    }

    /**
     * On Q and earlier in landscape the bottom inset is treated as 0, for both clamping and the
     * fill-in checks in updateSystemInsets.
     */
    private fun effectiveBottomSystemSpace(): Int {
        return if (isSdkAtMost(Build.VERSION_CODES.Q) && !portrait) {
            0
        } else {
            bottomSystemSpace
        }
    }

    /**
     * When true, the top bound for y is the top system inset instead of 0.
     */
    open val isClampToTopInset: Boolean = false

    /**
     * Bounds a new window y. When undocked, the whole scaled window stays between the top bound
     * and the bottom inset. When docked, the window is only the tab, and the bounds are chosen so
     * that undock's upward shift of (windowHeight - dockHeight)/2 still lands the full window in
     * range. Example: window 300, tab 100: the lowest tab y is 100, and undocking moves it to 0.
     */
    private fun clampY(currentY: Float, dy: Float): Float {
        return if (isClampToTopInset) {
            if (docked) {
                (currentY + dy).coerceIn(
                    topSystemSpace + (windowHeight - dockView.height) / 2f,
                    screenHeightInFloat - effectiveBottomSystemSpace() - windowHeight / 2f - dockView.height / 2f
                )
            } else {
                (currentY + dy).coerceIn(
                    topSystemSpace.toFloat(),
                    screenHeightInFloat - windowHeight - effectiveBottomSystemSpace()
                )
            }
        } else {
            if (docked) {
                (currentY + dy).coerceIn(
                    (windowHeight - dockView.height) / 2f,
                    screenHeightInFloat - effectiveBottomSystemSpace() - windowHeight / 2f - dockView.height / 2f
                )
            } else {
                (currentY + dy).coerceIn(
                    0f,
                    screenHeightInFloat - effectiveBottomSystemSpace() - windowHeight
                )
            }
        }
    }

    /**
     * Called each time the pointer count changes to more than one, for example 1→2 and again 2→3.
     */
    open fun onMultiTouchStart() {}

    /**
     * Stores the listener instead of installing it, so clicks still pass through the docking and
     * double-click handling set up in init.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        this.clickListener = l
    }

    // ---- Multi-touch support ----
    private var lastPointerCount = 0
    /**
     * True between onScaleBegin and onScaleEnd; while set, moves only refresh the last touch
     * point.
     */
    private var scaling = false
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Set once a pinch actually changed the scale; on release it suppresses both the click and the
     * drag settling, and in clampX it stops overshoot from becoming an offset.
     */
    private var scaleChanged = false
    /**
     * Scale the next onScale multiplies by the detector factor.
     */
    private var pinchBaseScale = 1f
    /**
     * Each onScale multiplies the base by the detector factor and applies it through
     * setChildScale, which clamps it. The base is then reset to the scale actually applied, so the
     * next step starts from the clamped value.
     */
    private val scaleDetector: FloatingScaleGestureDetector = FloatingScaleGestureDetector(
        context,
        object : FloatingScaleGestureDetector.OnScaleGestureListener {
            override fun onScale(detector: FloatingScaleGestureDetector): Boolean {
                val targetScale = pinchBaseScale * detector.scaleFactor
                this@DraggableView.setChildScale(targetScale)
                // 按比例更新当前比例，允许连续的缩放
                pinchBaseScale = this@DraggableView.scale
                scaleChanged = true
                return true
            }

            override fun onScaleBegin(detector: FloatingScaleGestureDetector): Boolean {
                scaling = true
                scaleChanged = false
                pinchBaseScale = this@DraggableView.scale
                // Cancels any drag in progress so the pinch owns the gesture.
                this@DraggableView.dragging = false
                return true
            }

            // onScaleFinished runs only if some onScale in this pinch applied a change.
            override fun onScaleEnd(detector: FloatingScaleGestureDetector) {
                scaling = false
                if (this@DraggableView.scaleChanged) {
                    this@DraggableView.onScaleFinished()
                }
            }
        }
    ).apply {
        // 以 touchSlop 设置 minSpan 与 spanSlop
        setMinSpan(touchSlop.toInt())
        setTouchSlop((touchSlop * 2).toInt())
    }

    /**
     * 缩放完成后的回调
     */
    open fun onScaleFinished() {}

    /**
     * Skipped in the layout editor. root is added before the dock view, and the dock view's large
     * z keeps it drawn above the content.
     */
    init {
        if (!isInEditMode) {
            addView(root)
            root.setViewLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            super.setOnClickListener {
                // Clicks are ignored while a docking animation runs; a click on a docked window
                // undocks it instead of reaching the listeners.
                if (isDraggable && !isDockAnimating) {
                    if (docked) {
                        undockWithAnimation()
                        return@setOnClickListener
                    }
                    if (isDoubleClickEnabled) {
                        // Example: a first click at 1000 ms records the time and posts the single
                        // click for 1300 ms. A second click at 1200 ms is 200 ms later, under 300,
                        // so the pending single click is removed and only the double-click
                        // listener fires.
                        if (getElapsedRealtimeMillis() - lastClickTime < 300) {
                            lastClickTime = 0
                            removeCallbacks(clickRunnable)
                            doubleClickListener?.invoke(this)
                        } else {
                            lastClickTime = getElapsedRealtimeMillis()
                            postDelayedRunnable(300L, clickRunnable)
                        }
                    } else {
                        // 直接触发单击
                        clickListener?.onClick(this)
                    }
                }
            }
            addView(dockView.view)
            // The tab gets a fixed size from DockView, stays hidden until a drag or dock shows it,
            // and sits in front of root.
            dockView.view.setViewLayoutSize(dockView.width, dockView.height)
            dockView.view.hideView()
            dockView.view.z = 9999f
            // The insets are returned unconsumed after processing; non-draggable windows skip the
            // processing.
            ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
                if (!isDraggable) return@setOnApplyWindowInsetsListener windowInsets
                onWindowInsetsChanged(windowInsets)

                windowInsets
            }
        }
    }

    /**
     * Every write also runs updateDockView, so animating this value drives the tab's fade and
     * slide.
     */
    private var rootTranslationX: Float
        get() {
            return root.translationX
        }
        private set(value) {
            root.translationX = value
            updateDockView()
        }

    /**
     * 窗口高度
     */
    private val windowHeight: Float
        get() {
            return childHeight * scale
        }

    /**
     * 窗口宽度
     */
    private val windowWidth: Float
        get() {
            return childWidth * scale
        }
    /**
     * Releasing with an offset of at least half the window width docks the window.
     */
    private val dockThreshold = 0.5f
    /**
     * Allowed pinch scale range; maxScaleXOfWindow caps the scaled width at the screen width and
     * takes precedence over minScaleX.
     */
    val minScaleX = 0.5f
    val maxScaleX = 2f
    val maxScaleXOfWindow = 1f
    /**
     * Below API 30 an inset change triggers adjustForScreenChange only once; later screen changes
     * there come through onConfigurationChanged.
     */
    private var relayoutPending = true

    /**
     * Example with a window 200 px wide: an offset of 120 docks, an offset of 40 animates back to
     * 0, and an offset of 0 does nothing. onDragSettled is called in every case.
     */
    private fun settleAfterDrag() {
        if (abs(rootTranslationX) >= windowWidth * dockThreshold) {
            dockToSide()
        } else if (abs(rootTranslationX) > 0f) {
            dockingAnimator = DockAnimator(
                floatArrayOf(rootTranslationX, 0f),
                { rootTranslationX = it }
            )
        }
        onDragSettled()
    }

    /**
     * 拖动结束后整理位置的回调
     */
    open fun onDragSettled() {}

    /**
     * 当前窗口是否靠近屏幕右侧（用于动画时判断 dockView 的方向）
     */
    private val isOnRightSide: Boolean
        get() {
            val centerX = (lastScreenWidth - windowWidth) / 2f
            return if (paramX == centerX) rootTranslationX >= 0f else paramX >= centerX
        }

    /**
     * 开始 docking 动画：将根视图移到屏幕边缘、显示 dock 标签并执行入场动画。
     */
    private fun dockToSide() {
        docked = true
        dockingAnimator = DockAnimator(
            floatArrayOf(
                rootTranslationX,
                if (isOnRightSide) windowWidth else -windowWidth
            ),
            { rootTranslationX = it },
            { isSwitchWithAnimator ->
                if (!isSwitchWithAnimator) {
                    root.hideView()

                    dockView.view.alpha = 1f
                    layoutParams.width = dockView.width + dockView.padding
                    layoutParams.height = dockView.height
                    dockView.view.setViewGravity((if (isOnRightSide) Gravity.LEFT else Gravity.RIGHT) or Gravity.CENTER_VERTICAL)
                    dockView.setDockSide(isOnRightSide)
                    paramX = if (isOnRightSide)
                        (screenWidth - dockView.width - dockView.padding).toFloat()
                    else 0f
                    paramY += (windowHeight - dockView.height) / 2
                    updateWindowPosition(withAnim = false)

                    // A tab already faded in during the drag is just snapped into place. Otherwise
                    // it starts one tab width outside the window and slides in with a new
                    // animator, which replaces the current one through the dockingAnimator setter.
                    if (dockView.view.visibility == View.VISIBLE) {
                        dockView.view.translationX = 0f
                    } else {
                        dockView.view.showView()

                        dockView.view.translationX = if (isOnRightSide) {
                            (dockView.width + dockView.padding).toFloat()
                        } else -(dockView.width + dockView.padding).toFloat()

                        dockingAnimator = DockAnimator(
                            floatArrayOf(dockView.view.translationX, 0f),
                            { dockView.view.translationX = it }
                        )
                    }
                }
            }
        )
    }

    /**
     * 取消停靠并伴随动画返回正常拖动位置
     */
    fun undockWithAnimation() {
        undock()
        dockingAnimator = DockAnimator(
            floatArrayOf(rootTranslationX, 0f),
            { rootTranslationX = it }
        )
    }

    /**
     * 取消停靠状态，恢复为普通悬浮窗口尺寸并更新布局参数。
     */
    fun undock() {
        docked = false
        dockView.view.showView()
        root.showView()

        layoutParams.width = windowWidth.toInt()
        layoutParams.height = windowHeight.toInt()
        paramX = if (isOnRightSide) screenWidthInFloat - windowWidth else 0f
        paramY -= (windowHeight - dockView.height) / 2

        // The tab was shown above, so this write makes updateDockView compute a fade of 0.25,
        // which scales to a full-opacity tab.
        rootTranslationX = if (isOnRightSide) windowWidth else -windowWidth
        dockView.view.translationX = rootTranslationX -
                if (isOnRightSide) (dockView.width + dockView.padding)
                else -(dockView.width + dockView.padding)
        // Below API 30 the window update is posted to run later instead of being applied
        // immediately.
        if (isSdkAtLeast(Build.VERSION_CODES.R)) {
            updateWindowPosition(withAnim = false)
        } else {
            post { updateWindowPosition(withAnim = false) }
        }
    }

    /**
     * Hook called by cancelDockAnimation, which runs whenever a drag starts, even if nothing was
     * animating.
     */
    open fun onDockingStopped() {}

    /**
     * 把悬浮窗添加到 WindowManager。
     */
    fun addToWindow() {
        windowManager?.addView(this, layoutParams)
    }

    /**
     * Only Q and earlier reposition here; on API 30 and later, screen-size changes are handled in
     * onWindowInsetsChanged.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        if ((lastScreenWidth != screenWidth || lastScreenHeight != screenHeight) &&
            isSdkAtMost(Build.VERSION_CODES.Q)
        ) {
            adjustForScreenChange(lastScreenWidth, lastScreenHeight)
            lastScreenWidth = screenWidth
            lastScreenHeight = screenHeight
        }
    }

    /**
     * Tracks a single active pointer for dragging while the scale detector watches all pointers. A
     * tap ends in performClick; a drag ends in settleAfterDrag.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isDraggable) return super.onTouchEvent(event)

        // Pinching is possible only when the content is not offset and the window is not docked.
        if (rootTranslationX == 0f && !docked) scaleDetector.onTouchEvent(event)
        val rawX = event.rawX
        val rawY = event.rawY
        // 监听 pointerCount 变化
        if (event.pointerCount != lastPointerCount) {
            lastPointerCount = event.pointerCount
            if (lastPointerCount > 1) {
                onMultiTouchStart()
            }
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = rawX
                lastTouchY = rawY
                dragging = false
                scaleChanged = false

                activePointerId = event.getPointerId(0)

                // Passing DOWN to the View lets it report that it wants the rest of the gesture.
                return super.onTouchEvent(event)
            }

            // Tracking moves to the new pointer and its position is re-read, so the next move
            // computes dx from that pointer and not from the old one.
            MotionEvent.ACTION_POINTER_DOWN -> {
                // If a second pointer is added, switch active tracking to the new pointer
                val newIndex = event.actionIndex
                activePointerId = event.getPointerId(newIndex)
                lastTouchX = getPointerRawX(event, newIndex)
                lastTouchY = getPointerRawY(event, newIndex)
                return true
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // A pointer went up: move tracking to another remaining pointer
                val upIndex = event.actionIndex
                // During POINTER_UP the lifting pointer is still counted, so the remaining pointer
                // is at index 0, or at index 1 when index 0 is the one lifting.
                val newIndex = if (upIndex == 0) 1 else 0
                if (newIndex < event.pointerCount) {
                    activePointerId = event.getPointerId(newIndex)
                    lastTouchX = getPointerRawX(event, newIndex)
                    lastTouchY = getPointerRawY(event, newIndex)
                } else {
                    activePointerId = MotionEvent.INVALID_POINTER_ID
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // If multiple pointers are present, pinch takes priority and we should not drag
                if (event.pointerCount > 1) {
                    return true
                }

                // Refreshing the last point while scaling keeps the window from jumping when the
                // pinch ends and single-finger moves resume.
                if (scaling) {
                    // while scaling, just update last positions
                    lastTouchX = rawX
                    lastTouchY = rawY
                    return true
                }

                // If the tracked pointer is gone, the first pointer is used instead.
                val pointerIndex = event.findPointerIndex(activePointerId).let {
                    if (it == -1) 0 else it
                }
                val currentX = getPointerRawX(event, pointerIndex)
                val currentY = getPointerRawY(event, pointerIndex)

                val dx = currentX - lastTouchX
                val dy = currentY - lastTouchY

                // The last touch point is not updated until a drag starts, so the slop is measured
                // from the DOWN point, and the first drag step includes the whole distance moved.
                // Starting a drag stops any docking animation.
                if (!dragging) {
                    if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                        dragging = true
                        cancelDockAnimation()
                    }
                }

                if (dragging) {
                    // Dragging a docked window undocks it on the spot, without animation.
                    if (docked) undock()

                    paramX = clampX(paramX, dx)
                    paramY = clampY(paramY, dy)

                    updateWindowPosition(withAnim = true)

                    lastTouchX = currentX
                    lastTouchY = currentY
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                // After a pinch changed the scale, lifting the finger neither clicks nor settles;
                // the flag is just reset.
                if (!scaleChanged) {
                    if (dragging) settleAfterDrag() else performClick()
                } else scaleChanged = false
                dragging = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                return true
            }

            // Same as UP except that a cancelled gesture never counts as a click.
            MotionEvent.ACTION_CANCEL -> {
                if (!scaleChanged) {
                    if (dragging) settleAfterDrag()
                } else scaleChanged = false
                dragging = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 根据悬浮窗口当前的位置和尺寸更新内部 `dockView` 的外观与位置。
     *
     * 该方法在 `translationX` 发生变化时被调用，用于实现根据拖动位移平滑渐显 Dock 提示的效果。
     */
    private fun updateDockView() {
        if (dockView.view.visibility == View.VISIBLE) {
            // 以 `dockThreshold` 为阈值，超过后按位移比例渐显
            val scale = (
                    (abs(rootTranslationX) - windowWidth * dockThreshold) / windowWidth
                    * (1 - dockThreshold)
                    ).coerceAtMost(1f)
            if (scale < 0f) {
                dockView.view.hideView()
                return
            }
            dockView.view.alpha = (scale * 5).coerceAtMost(1f)
            dockView.view.translationX = rootTranslationX -
                    if (isOnRightSide) (dockView.width + dockView.padding)
                    else -(dockView.width + dockView.padding)
            if (dockView.view.alpha <= 0f) {
                dockView.view.hideView()
            }
        }
    }

    // Screen size accessors
    val screenWidth: Int get() = ScreenInfo.screenWidth()
    val screenHeight: Int get() = ScreenInfo.screenHeight()
    private val screenWidthInFloat get() = screenWidth.toFloat()
    private val screenHeightInFloat get() = screenHeight.toFloat()

    /**
     * The setter writes the truncated value into layoutParams.x but does not move the window;
     * callers follow with updateWindowPosition.
     */
    var paramX
        get() = floatingTranslation.x
        private set(value) {
            floatingTranslation.x = value
            layoutParams.x = value.toInt()
        }

    var paramY
        get() = floatingTranslation.y
        private set(value) {
            floatingTranslation.y = value
            layoutParams.y = value.toInt()
        }

    /**
     * 设置可触摸区域的尺寸（内部大小）。
     */
    fun setChildSize(width: Int, height: Int) {
        childWidth = width
        childHeight = height
    }

    /**
     * 把悬浮窗移动到指定位置。
     */
    fun setPosition(x: Float, y: Float) {
        paramX = clampX(x, 0f)
        paramY = clampY(y, 0f)
    }

    /**
     * 当屏幕尺寸发生变化（例如方向改变、系统菜单隐藏）时，调整窗口到合理位置，以保持用户感知上的稳定性。
     *
     * @param widthBefore 前一次记录的屏幕宽度
     * @param heightBefore 前一次记录的屏幕高度
     */
    fun adjustForScreenChange(widthBefore: Int, heightBefore: Int) {
        if (docked) {
            val hmax = heightBefore - windowHeight
            val ratioH = if (hmax <= 0f) 0f else (paramY.toFloat() / hmax).coerceAtMost(1f)

            setChildScale(scale)
            val newY = ratioH * (screenHeightInFloat - windowHeight)
            setPosition(
                if (isOnRightSide) screenWidthInFloat - dockView.width - dockView.padding else 0f,
                newY
            )
            updateWindowPosition(withAnim = false)
        } else if (widthBefore <= 0 || heightBefore <= 0) setChildScale(scale) else {
            val wmax = widthBefore - windowWidth
            val hmax = heightBefore - windowHeight

            val ratioW = if (wmax <= 0f) 0f else (paramX.toFloat() / wmax).coerceAtMost(1f)
            val ratioH = if (hmax <= 0f) 0f else (paramY.toFloat() / hmax).coerceAtMost(1f)

            setChildScale(scale)
            val newX = ratioW * (screenWidthInFloat - windowWidth)
            val newY = ratioH * (screenHeightInFloat - windowHeight)
            setPosition(newX, newY)
            refreshPosition()
            updateWindowPosition(withAnim = false)
        }
    }

    /**
     * 更新当前窗口的尺寸比例 `scale`。
     *
     * 会根据最小/最大缩放限制调整输入比例，并在必要时调整窗口参数与位置。
     *
     * @param scale 期望的窗口比例（可能会被限制/修正）
     * @param isCenter 是否以窗口中心为基准调整位置（默认 false）
     */
    fun setChildScale(scale: Float, isCenter: Boolean = false) {
        var inScale = scale
        if (childWidth > 0 && childHeight > 0) {
            inScale = if (childWidth * inScale > (screenWidthInFloat * maxScaleXOfWindow)) {
                (screenWidthInFloat * maxScaleXOfWindow) / childWidth
            } else {
                when {
                    inScale > maxScaleX -> maxScaleX
                    inScale < minScaleX -> minScaleX
                    else -> inScale
                }
            }
        }

        if (childHeight * inScale < dockView.height && childHeight > 0) {
            val newScale = dockView.height.toFloat() / childHeight
            inScale = newScale
        }
        if (isDraggable && !docked && childWidth > 0 && childHeight > 0) {
            with(layoutParams) {
                val prevWidth = width
                val prevHeight = height
                width = (childWidth * inScale).toInt()
                height = (childHeight * inScale).toInt()
                if (isCenter) {
                    paramX += (prevWidth - width) / 2f
                    paramY += (prevHeight - height) / 2f
                    updateWindowPosition(withAnim = false)
                } else {
                    updateWindowPosition(withAnim = true)
                }
            }
        }
        // The content is scaled last, after the window has been resized.
        this.scale = inScale
    }

    /**
     * 仅更新悬浮窗的位置（不修改窗口尺寸）。
     *
     * @param withAnim 是否需要播放动画效果
     */
    fun updateWindowPosition(withAnim: Boolean) {
        if (!isInEditMode && isDraggable && parent != null && parent !is ViewGroup) {
            if (!withAnim) setLayoutAnimationEnabled(false)
            try {
                windowManager?.updateViewLayout(this, layoutParams)
            } catch (e: Exception) {
                AppLog.e(e, "AppLog_tryOrNull")
                e.printStackTrace()
            }
            if (!withAnim) post { setLayoutAnimationEnabled(true) }
        }
    }

    /**
     * 取消当前正在进行的停靠动画（如有）。
     */
    fun cancelDockAnimation() {
        dockingAnimator?.cancelAnimation()
        onDockingStopped()
    }

    /**
     * 系统窗口插入变化时的处理：更新内部的系统边距并根据需要调整位置。
     *
     * @param insets 触发变化的 WindowInsetsCompat
     */
    private fun onWindowInsetsChanged(insets: WindowInsetsCompat) {
        if (lastScreenWidth != screenWidth || lastScreenHeight != screenHeight) {
            updateSystemInsets(insets)

            if (isSdkAtLeast(Build.VERSION_CODES.R)) {
                adjustForScreenChange(lastScreenWidth, lastScreenHeight)
                lastScreenWidth = screenWidth
                lastScreenHeight = screenHeight
            } else {
                if (relayoutPending) {
                    relayoutPending = false
                    adjustForScreenChange(lastScreenWidth, lastScreenHeight)
                    lastScreenWidth = screenWidth
                    lastScreenHeight = screenHeight
                }
            }
        }
    }

    /**
     * 根据最新的 WindowInsets 或 WindowMetrics 更新 topSystemSpace/bottomSystemSpace，
     * 并触发 refreshPosition() 以适配窗口限制。
     */
    protected fun updateSystemInsets(insets: WindowInsetsCompat?) {
        if (isSdkAtLeast(Build.VERSION_CODES.R)) {
            // 优先使用 Android 11 提供的 WindowInsets API
            windowManager?.currentWindowMetrics?.windowInsets?.getInsets(WindowInsets.Type.systemBars())
                ?.let {
                    topSystemSpace = it.top
                    bottomSystemSpace = it.bottom
                }
                ?: run {
                    // 兜底使用 WindowInsetsCompat（若可用）
                    insets?.let {
                        val bars = it.getInsets(WindowInsetsCompat.Type.systemBars())
                        val gesture = it.getInsets(WindowInsetsCompat.Type.systemGestures())
                        if (topSystemSpace == 0) topSystemSpace = bars.top
                        if (topSystemSpace == 0) topSystemSpace = gesture.top
                        if (topSystemSpace == 0) topSystemSpace = ScreenInfo.topInset()
                        if (effectiveBottomSystemSpace() == 0) bottomSystemSpace = bars.bottom
                        if (effectiveBottomSystemSpace() == 0) bottomSystemSpace = gesture.bottom
                        if (effectiveBottomSystemSpace() == 0) bottomSystemSpace = ScreenInfo.bottomInset()
                    }
                }
        } else {
            insets?.let {
                val bars = it.getInsets(WindowInsetsCompat.Type.systemBars())
                val gesture = it.getInsets(WindowInsetsCompat.Type.systemGestures())
                if (topSystemSpace == 0) topSystemSpace = bars.top
                if (topSystemSpace == 0) topSystemSpace = gesture.top
                if (topSystemSpace == 0) topSystemSpace = ScreenInfo.topInset()
                if (effectiveBottomSystemSpace() == 0) bottomSystemSpace = bars.bottom
                if (effectiveBottomSystemSpace() == 0) bottomSystemSpace = gesture.bottom
                if (effectiveBottomSystemSpace() == 0) bottomSystemSpace = ScreenInfo.bottomInset()
            }
        }
        // 更新可用空间后再刷新位置
        refreshPosition()
    }

    /**
     * 当窗口大小或位置超过系统可用空间时，调整位置以保证窗口保持在允许的可交互区域内。
     * 刷新位置，确保不会越界。
     */
    fun refreshPosition() {
        val ox = paramX
        val oy = paramY
        setPosition(paramX, paramY)
        // 仅当位置实际被修改时才更新
        if (ox != paramX || oy != paramY) {
            updateWindowPosition(withAnim = false)
        }
    }

}
