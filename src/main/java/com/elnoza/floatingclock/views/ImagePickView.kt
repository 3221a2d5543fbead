/*
 * Shows a wrapping flexbox grid of image slots in which images can be picked, previewed and
 * deleted. Each slot is an ImageItemHolder kept in `items` and added as a child view in the same
 * order. `imageCount` sets how many slots exist, while the URLs and `isEditable` set how many are
 * shown. `onMeasure` passes the content width to `layoutItems`, which sizes the slots before the
 * flexbox measures them. Slot clicks come back through the listener callbacks: add forwards the
 * slot's position to `onPickImage`, delete moves the later images up, and preview opens a gallery.
 */
package com.elnoza.floatingclock.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.elnoza.base.ext.ViewExtInterface
import com.elnoza.base.ext.getColor
import com.elnoza.base.ext.setSize
import com.elnoza.base.utils.ScreenSizeInterface
import com.elnoza.clock.R
import logging.observable
import app.navigation.ActivityNavigator
import app.navigation.SplitRules

class ImagePickView : FlexboxLayout, ViewExtInterface, ScreenSizeInterface, OnItemImageClickListener {

    private val items = ArrayList<ImageItemHolder>()
    /**
     * Goes up by one on every `addItem` and never goes down, so each holder gets a distinct
     * position. `setImageUrl` and `setItemLoading` look holders up by this position.
     */
    private var nextItemId = 0
    private var doubleSpanInDoubleColumn = false

    /**
     * Fixed column count, used only when `spanWidth` is 0. Each change requests a layout so
     * `onMeasure` works out the grid again.
     */
    private var spanCount: Int by observable(0) {
        requestLayout()
    }

    private var spanWidth: Int by observable(0) {
        requestLayout()
    }

    /**
     * Changing this adds or removes holders at once through `updateItemCount`.
     */
    private var imageCount: Int by observable(0) {
        updateItemCount()
    }

    private var itemMargin: Int by observable(0) {
        requestLayout()
    }

    /**
     * The style fields below push every change to all existing holders, and `addItem` applies them
     * to each new holder.
     */
    private var itemBgColor: Int by observable(getColor(R.color.bgDefault)) {
        updateItemBackgrounds()
    }

    private var itemBgAlpha: Float by observable(0f) {
        updateItemBackgrounds()
    }

    private var itemBgStrokeColor: Int by observable(getColor(R.color.bgDefault)) {
        updateItemBackgrounds()
    }

    private var itemBgStrokeWidth: Float by observable(0f) {
        updateItemBackgrounds()
    }

    private var itemBgCorner: Float by observable(0f) {
        updateItemBackgrounds()
    }

    /**
     * The getter leaves out slots without a URL. The setter first makes sure the slots exist. URLs
     * beyond the slot count are dropped, and any slot past the end of the list gets null.
     */
    var imageUrls: List<String>
        get() = items.mapNotNull { it.getImageUrl() }
        set(value) {
            updateItemCount()
            items.forEachIndexed { index, it -> it.setImageUrl(value.getOrNull(index)) }
            updateItemVisibility()
        }

    /**
     * When not editable, the clear controls are switched off and the empty "add" slot is hidden by
     * `updateItemVisibility`.
     */
    var isEditable: Boolean by observable(true) { editable ->
        items.forEach {
            it.setClearable(editable)
        }
        updateItemVisibility()
    }

    var onPickImage: (index: Int) -> Unit = {

    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.FLEX_START
        alignItems = AlignItems.FLEX_START
        alignContent = AlignContent.FLEX_START

        // Without attributes, `imageCount` stays 0, so no slots are created until it is set
        // another way. Style and `spanWidth` are read before `imageCount`, so the slots it creates
        // start with the right look and size.
        attrs?.also {
            val ta = context.obtainStyledAttributes(
                it,
                R.styleable.ImagePickView,
                defStyleAttr,
                0
            )
            itemBgColor = ta.getColor(
                R.styleable.ImagePickView_ipv_item_bg_color,
                getColor(R.color.bgDefault)
            )
            // Attribute default is 1f, unlike the field's starting value of 0f.
            itemBgAlpha = ta.getFloat(R.styleable.ImagePickView_ipv_item_bg_alpha, 1f)
            itemBgStrokeColor = ta.getColor(
                R.styleable.ImagePickView_ipv_item_bg_strokeColor,
                getColor(R.color.bgDefault)
            )
            itemBgStrokeWidth = ta.getDimension(R.styleable.ImagePickView_ipv_item_bg_strokeWidth, 0f)
            itemBgCorner = ta.getDimension(R.styleable.ImagePickView_ipv_item_bg_corner, 0f)
            spanCount = ta.getInt(R.styleable.ImagePickView_ipv_spanCount, 0)
            spanWidth = ta.getDimensionPixelSize(R.styleable.ImagePickView_ipv_spanWidth, 0)
            imageCount = ta.getInt(R.styleable.ImagePickView_ipv_imageCount, 6)
            itemMargin = ta.getDimensionPixelSize(R.styleable.ImagePickView_ipv_itemMargin, getDp(10))
            isEditable = ta.getBoolean(R.styleable.ImagePickView_ipv_isEditable, true)
            ta.recycle()
        }

        // `onMeasure` skips `layoutItems` in the editor, so this gives the preview fixed square
        // slots and marks the first one as selected.
        if (this.isInEditMode) {
            val itemSize = if (spanWidth > 0) spanWidth else getDp(100)
            items.forEach {
                it.getRootLayout().setSize(itemSize, itemSize)
            }
            items.firstOrNull()?.getRootLayout()?.isSelected = true
        }
    }

    override val ctx: Context?
        get() = super<ViewExtInterface>.ctx

    override fun getDp(number: Number): Int {
        return super<ViewExtInterface>.getDp(number)
    }

    override fun getDpFloat(number: Number): Float {
        return super<ViewExtInterface>.getDpFloat(number)
    }

    override fun getWindowContext(): Context? =
        context

    override fun getScreenHeight(): Int {
        return super<ScreenSizeInterface>.getScreenHeight()
    }

    override fun getScreenWidth(): Int {
        return super<ScreenSizeInterface>.getScreenWidth()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sizing is skipped while hidden or when the width is unspecified or zero. Padding is
        // taken off so the slots fill only the content area.
        if (!isInEditMode && visibility == View.VISIBLE) {
            val wMode = MeasureSpec.getMode(widthMeasureSpec)
            val wSize = MeasureSpec.getSize(widthMeasureSpec)
            if (wMode != MeasureSpec.UNSPECIFIED && wSize > 0) {
                layoutItems(wSize - paddingStart - paddingEnd)
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onAddClick(helper: ImageItemHolder) {
        onPickImage(helper.position)
    }

    override fun onDeleteClick(helper: ImageItemHolder) {
        helper.reset()

        val urls = imageUrls
        items.forEachIndexed { index, item ->
            item.setImageUrl(urls.getOrNull(index))
        }
        updateItemVisibility()
    }

    override fun onPreviewClick(helper: ImageItemHolder) {
        // Only slots with an image take part, so `index` is the slot's place among the filled
        // slots and matches the gallery's URL list.
        val items = items.filter { it.hasImage() }
        var index = items.indexOf(helper)
        if (index >= 0 && index < items.size) {
            ActivityNavigator.startGallery(
                context,
                *items.mapNotNull { it.getImageUrl() }.toTypedArray(),
                index = index
            )
        }
    }

    fun setDoubleSpanInDoubleColumn(doubleColumn: Boolean) {
        doubleSpanInDoubleColumn = doubleColumn
    }

    // Works out the column count for the given width and sizes and spaces each item accordingly.
    fun layoutItems(width: Int) {
        // With `spanWidth` 100, `itemMargin` 10 and width 340, this gives (340+10)/(100+10) = 3
        // columns. The margin is added to the width because the last column has no margin after
        // it.
        val spanCount = if (spanWidth > 0) {
            (width + itemMargin) / (spanWidth + itemMargin)
        } else if (spanCount > 0) {
            // On a wide screen with the double-span flag set, the fixed count doubles, for example
            // 3 becomes 6.
            if (SplitRules.isWideScreen(this) && doubleSpanInDoubleColumn)
                spanCount * 2
            else
                spanCount
        } else {
            (width + itemMargin) / (getDp(100) + itemMargin)
        }

        if (width <= 0 || spanCount <= 0) {
            return
        }

        // For the example above this is (340 - 2*10)/3 = 106 px per square slot.
        val itemSize = (width - (itemMargin * (spanCount - 1))) / spanCount
        val visibleCount = items.count { it.getRootLayout().isVisible }
        // Rounds up, so 4 visible slots in 3 columns make 2 rows.
        val rowCount = (visibleCount + spanCount - 1) / spanCount
        items.forEachIndexed { index, imageItemHolder ->
            val childIndex = children.indexOf(imageItemHolder.getRootLayout())
            if (childIndex < 0) {
                return@forEachIndexed
            }

            val row = childIndex / spanCount
            val col = childIndex % spanCount
            // The left margin goes only between columns, and the bottom margin goes on every row
            // except the last, so the grid has no outer margins.
            val left = if (col == 0) 0 else itemMargin
            val bottom = if (row < rowCount - 1) itemMargin else 0
            imageItemHolder.apply {
                applyLayout(itemSize, left, bottom)
            }
        }
    }

    fun updateItemBackgrounds() {
        items.forEach { it.applyStyle(itemBgColor, itemBgAlpha, itemBgStrokeColor, itemBgStrokeWidth, itemBgCorner) }
    }

    fun addItem(): ImageItemHolder {
        val itemHolder = ImageItemHolder(context, nextItemId++, this).apply {
            setClearable(isEditable)
            getRootLayout().setSize(initialItemSize, initialItemSize)
            applyStyle(itemBgColor, itemBgAlpha, itemBgStrokeColor, itemBgStrokeWidth, itemBgCorner)
        }

        items.add(itemHolder)
        addView(itemHolder.getRootLayout())

        return itemHolder
    }

    fun updateItemCount() {
        // A count of zero or less removes every slot and child view.
        if (imageCount <= 0) {
            items.clear()
            removeAllViews()
            return
        }

        while (items.size < imageCount) {
            addItem()
        }

        // Extra slots are removed from the end, so the first slots keep their images.
        while (items.size > imageCount) {
            items.removeLastOrNull()?.also {
                removeView(it.getRootLayout())
            } ?: break
        }

        updateItemVisibility()
    }

    private val initialItemSize: Int
        get() = if (spanWidth > 0) spanWidth else getDp(100)

    fun updateItemVisibility() {
        // With `imageCount` 6 and editing on, 2 images show 3 slots (2 filled plus one add slot),
        // and 6 or more images show exactly 6. With editing off, only the filled slots are shown.
        val visibleCount = if (imageCount <= 0) {
            0
        } else if (!isEditable) {
            imageUrls.size
        } else {
            if (imageUrls.size >= imageCount) imageCount else (imageUrls.size + 1)
        }
        items.forEachIndexed { index, imageItemHolder ->
            imageItemHolder.getRootLayout().isVisible = index < visibleCount
        }

        requestLayout()
    }

    fun setImageUrl(position: Int, imageUrl: String?) {
        // Matches the holder's position, not its index in `items`. An unknown position does
        // nothing.
        items.find { it.position == position }?.apply {
            this.setImageUrl(imageUrl)
            updateItemVisibility()
        }
    }

    fun setItemLoading(position: Int, isLoading: Boolean) {
        items.find { it.position == position }?.apply {
            this.setLoading(isLoading)
        }
    }
}
