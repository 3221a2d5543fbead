/*
 * Holds one styleable array together with the index of every background attribute inside it, so
 * BgDrawer can read XML attributes without depending on a particular view's generated resources.
 */
package app.background

import androidx.annotation.StyleableRes

/**
 * Each Int is a position within the id array, not an attribute resource id, and BgDrawer passes
 * each one to TypedArray getters alongside that array.
 */
class BgAttrs(
    val id: IntArray,
    @get:StyleableRes val startColorAttr: Int,
    @StyleableRes val endColorAttr: Int,
    @StyleableRes val angleAttr: Int,
    @StyleableRes val defaultColorAttr: Int,
    @StyleableRes val cornerRadiusAttr: Int,
    @StyleableRes val cornerTopLeftAttr: Int,
    @StyleableRes val cornerTopRightAttr: Int,
    @StyleableRes val cornerBottomRightAttr: Int,
    @StyleableRes val cornerBottomLeftAttr: Int,
    @StyleableRes val strokeColorAttr: Int,
    @StyleableRes val strokeWidthAttr: Int,
    @StyleableRes val bgAlphaAttr: Int,
    @StyleableRes val strokeAlphaAttr: Int,
    @StyleableRes val divideLineHeightAttr: Int,
    @StyleableRes val divideLinePaddingAttr: Int,
    @StyleableRes val divideLinePaddingLeftAttr: Int,
    @StyleableRes val divideLinePaddingRightAttr: Int,
    @StyleableRes val divideLineColorAttr: Int,
    @StyleableRes val divideLineAlphaAttr: Int
)
