/*
 * Attaches adapters and vertical linear or grid layout managers to a RecyclerView that may be
 * null, reads its scroll state, turns off item animations, looks up holders by position, sets
 * padding and spacing between items, and scrolls to a position. Most short names are aliases that
 * forward to setLinearLayoutManager, setGridLayoutManager, findViewHolderAt or
 * disableChangeAnimations. A null receiver makes the helpers return null or do nothing.
 */
package com.elnoza.base.ext

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import logging.tryOrNull

public fun RecyclerView?.setLinearLayoutManager(
    adapter: RecyclerView.Adapter<*>? = null,
    reverseLayout: Boolean = false,
): LinearLayoutManager? {
    // A null receiver returns null, so callers can chain with ?. without a check.
    if (this == null) return null
    // A null adapter keeps whatever adapter is already set.
    if (adapter != null) {
        this.adapter = adapter
    }
    // Always vertical; reverseLayout true fills from the bottom. Each call installs a new manager,
    // replacing the previous one.
    val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, reverseLayout)
    this.layoutManager = layoutManager
    return layoutManager
}

/**
 * 设置GridLayoutManager
 * @param adapter 适配器
 * @param spanCount 列数
 */
public fun RecyclerView?.setGridLayoutManager(
    adapter: RecyclerView.Adapter<*>?,
    spanCount: Int,
): GridLayoutManager? {
    if (this == null) return null
    if (adapter != null) {
        this.adapter = adapter
    }
    // GridLayoutManager throws IllegalArgumentException when spanCount is below 1; the value is
    // passed through unchecked.
    val layoutManager =
        GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
    this.layoutManager = layoutManager
    return layoutManager
}

/**
 * RecyclerView 是否正在滑动
 */
public fun RecyclerView.isScrolling(): Boolean =
    this.scrollState != RecyclerView.SCROLL_STATE_IDLE

/**
 * RecyclerView 是否正被手指拖动
 */
public fun RecyclerView.isDragging(): Boolean =
    this.scrollState == RecyclerView.SCROLL_STATE_DRAGGING

/**
 * RecyclerView 是否在滑动后的基础上，根据速度惯性继续滑动
 */
public fun RecyclerView.isSettling(): Boolean =
    this.scrollState == RecyclerView.SCROLL_STATE_SETTLING

/**
 * disable all animations
 */
fun RecyclerView?.disableItemAnimations() {
    (this?.itemAnimator as? androidx.recyclerview.widget.SimpleItemAnimator)?.apply {
        // Only a SimpleItemAnimator is changed. A null or other animator is left as it is.
        addDuration = 0
        changeDuration = 0
        moveDuration = 0
        removeDuration = 0
        // With change animations off, notifyItemChanged rebinds the same holder in place instead
        // of cross-fading two holders.
        supportsChangeAnimations = false
    }
}

/**
 * disable CHANGE animations
 */
fun RecyclerView?.disableChangeAnimations() {
    (this?.itemAnimator as? androidx.recyclerview.widget.SimpleItemAnimator)?.apply {
        // Only change animations are turned off; add, move and remove keep their durations.
        changeDuration = 0
        supportsChangeAnimations = false
    }
}

/**
 * 安全：根据位置获取 ViewHolder，若不存在或越界返回 null
 */
fun RecyclerView?.findViewHolderAt(position: Int): RecyclerView.ViewHolder? {
    if (this == null) return null
    val adapter = this.adapter ?: return null
    // Example: with itemCount 5, position 5 or -1 returns null. An in-range position can still
    // give null when its item is not laid out.
    if (position < 0 || position >= adapter.itemCount) return null
    return findViewHolderForAdapterPosition(position)
}

public fun RecyclerView?.applyEdgePadding(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {

    if (this == null) return

    // 禁止裁剪 Padding 区域
    clipToPadding = false

    // The nullable arguments go to a setPadding overload with nullable parameters, not to
    // View.setPadding.
    setPadding(left, top, right, bottom)
}

/**
 * 滚动到指定位置，并尝试取消当前触摸事件
 */
public fun RecyclerView?.scrollToPositionCancellingTouch(position: Int, offset: Int = 0) {
    if (this == null) return
    // A cancel event is sent to the parent so a gesture in progress ends before the jump. The cast
    // to ViewGroup and the dispatch both run inside tryOrNull.
    tryOrNull {
        val now = android.os.SystemClock.uptimeMillis()
        val cancelEvent = android.view.MotionEvent.obtain(
            now, now,
            android.view.MotionEvent.ACTION_CANCEL, 0f, 0f, 0
        )
        (this.parent as android.view.ViewGroup)
            .dispatchTouchEvent(cancelEvent)
    }
    scrollToPosition(position)
    // scrollToPosition runs first, then a LinearLayoutManager subclass places the item offset
    // pixels from the start. Other managers get only the plain scroll.
    when (val lm = layoutManager) {
        is LinearLayoutManager -> lm.scrollToPositionWithOffset(position, offset)
        is GridLayoutManager -> lm.scrollToPositionWithOffset(position, offset)
        is StaggeredGridLayoutManager -> lm.scrollToPositionWithOffset(position, offset)
    }
}

/**
 * 设置适配器与 LayoutManager 的其他写法: spanCount 大于 1 时为网格, 否则为纵向列表
 */
fun RecyclerView?.setupAdapter(adapter: RecyclerView.Adapter<*>? = null, spanCount: Int = 1): RecyclerView.LayoutManager? =
    if (spanCount > 1) setGridLayoutManager(adapter, spanCount) else setLinearLayoutManager(adapter)

/**
 * Same as setupAdapter: a spanCount of 2 gives a two-column grid, while 1, 0 or a negative value
 * gives a vertical list, so the grid's at-least-1 rule is never hit here.
 */
fun RecyclerView?.setup(adapter: RecyclerView.Adapter<*>? = null, spanCount: Int = 1) = setupAdapter(adapter, spanCount)

/**
 * This linear alias and the ones below it pass reverseLayout false.
 */
fun RecyclerView?.bindAdapter(adapter: RecyclerView.Adapter<*>? = null) = setLinearLayoutManager(adapter)

fun RecyclerView?.setupRecyclerView(adapter: RecyclerView.Adapter<*>? = null) = setLinearLayoutManager(adapter)

fun RecyclerView?.setupRecycler(adapter: RecyclerView.Adapter<*>? = null) = setLinearLayoutManager(adapter)

fun RecyclerView?.setupList(adapter: RecyclerView.Adapter<*>? = null) = setLinearLayoutManager(adapter)

fun RecyclerView?.setupLayoutManager(adapter: RecyclerView.Adapter<*>? = null) = setLinearLayoutManager(adapter)

fun RecyclerView?.setupLayout(adapter: RecyclerView.Adapter<*>? = null) = setLinearLayoutManager(adapter)

fun RecyclerView?.bindLayoutManager(adapter: RecyclerView.Adapter<*>? = null) = setLinearLayoutManager(adapter)

/**
 * The grid aliases pass spanCount through unchecked, so a value of 0 fails inside
 * GridLayoutManager.
 */
fun RecyclerView?.setupGrid(adapter: RecyclerView.Adapter<*>?, spanCount: Int) = setGridLayoutManager(adapter, spanCount)

fun RecyclerView?.setupGridLayout(adapter: RecyclerView.Adapter<*>?, spanCount: Int) = setGridLayoutManager(adapter, spanCount)

fun RecyclerView?.setupGridAdapter(adapter: RecyclerView.Adapter<*>?, spanCount: Int) = setGridLayoutManager(adapter, spanCount)

fun RecyclerView?.disableChangeAnimation() = disableChangeAnimations()

/**
 * Same bounds check as findViewHolderAt.
 */
fun RecyclerView?.viewHolderAt(position: Int): RecyclerView.ViewHolder? = findViewHolderAt(position)

fun RecyclerView?.findHolderAt(position: Int): RecyclerView.ViewHolder? = findViewHolderAt(position)

/**
 * 列表默认样式: 左右与底部留白, 内容可滚入留白区域, 关闭边缘回弹效果
 */
fun RecyclerView.applyDefaultStyle(horizontalPadding: Int = 0, bottomPadding: Int = 0) {
    // Start and end follow the layout direction, and top keeps the current paddingTop.
    setPaddingRelative(horizontalPadding, paddingTop, horizontalPadding, bottomPadding)
    clipToPadding = false
    // Removes the edge glow or stretch drawn when a scroll reaches either end.
    overScrollMode = android.view.View.OVER_SCROLL_NEVER
}

/**
 * 列表项之间留出 dividerHeightPx 的间距 (第一项上方不留)
 */
fun RecyclerView?.addDividerDecoration(dividerHeightPx: Number) {
    // A null receiver does nothing. Each call adds another decoration, and RecyclerView sums their
    // offsets, so calling this twice doubles the spacing.
    this ?: return
    // toInt truncates, so 8.7 becomes 8.
    val height = dividerHeightPx.toInt()
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: android.graphics.Rect,
            view: android.view.View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Position 0 and an unknown position (-1) get no top offset. Every later item gets
            // height pixels above it.
            if (parent.getChildAdapterPosition(view) > 0) outRect.top = height
        }
    })
}

fun RecyclerView?.addDivider(height: Number) = addDividerDecoration(height)

/** 列表左右内边距, 内容可滚入留白区域 */
fun RecyclerView?.setRvPadding(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) {
    // A null receiver does nothing.
    this ?: return
    setPadding(left, top, right, bottom)
    // Lets items scroll into the padding area instead of being clipped at it.
    clipToPadding = false
}

/** 滚动到 position, 使其距顶部 offset 像素 (仅 LinearLayoutManager 及其子类) */
fun RecyclerView?.scrollToPositionWithOffset(position: Int, offset: Int = 0) {
    this ?: return
    // GridLayoutManager is a LinearLayoutManager subclass, so it takes the first branch. Any other
    // manager gets a plain scroll with no offset.
    when (val lm = layoutManager) {
        is LinearLayoutManager -> lm.scrollToPositionWithOffset(position, offset)
        is StaggeredGridLayoutManager -> lm.scrollToPositionWithOffset(position, offset)
        else -> scrollToPosition(position)
    }
}
