package com.elnoza.base.ext

import android.view.View

/**
 * 外边距/内边距/尺寸的其他写法, 为 null 的一侧保持不变 (基于 setMargins / setPadding / setSize)
 */
fun View?.setMargin(start: Number? = null, top: Number? = null, end: Number? = null, bottom: Number? = null) =
    setMargins(start, top, end, bottom)

fun View?.setMarginsDp(start: Number? = null, top: Number? = null, end: Number? = null, bottom: Number? = null) =
    setMargins(start, top, end, bottom)

fun View?.setMarginDp(margin: Number) = setMargins(margin, margin, margin, margin)

fun View?.updateMargins(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setMargins(left, top, right, bottom)

fun View?.updateMargin(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setMargins(left, top, right, bottom)

fun View?.setVerticalMargins(top: Number? = null, bottom: Number? = null) = setMargins(top = top, bottom = bottom)

fun View?.updateMarginBottom(bottom: Number) = setMargins(bottom = bottom)

fun View?.setPaddings(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setPadding(left, top, right, bottom)

fun View?.applyPadding(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setPadding(left, top, right, bottom)

fun View?.updatePadding(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setPadding(left, top, right, bottom)

fun View?.updatePaddings(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setPadding(left, top, right, bottom)

fun View?.setViewPadding(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setPadding(left, top, right, bottom)

fun View?.setBottomInset(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setPadding(left, top, right, bottom)

fun View?.setPaddingAll(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setPadding(left, top, right, bottom)

fun View?.setPaddingCompat(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setPadding(left, top, right, bottom)

fun View?.setPaddingOrKeep(start: Number? = null, top: Number? = null, end: Number? = null, bottom: Number? = null) =
    setPadding(start, top, end, bottom)

fun View?.setPaddingDp(left: Number? = null, top: Number? = null, right: Number? = null, bottom: Number? = null) =
    setPadding(left, top, right, bottom)

fun View?.setPaddingHorizontal(left: Number? = null, right: Number? = null) = setPadding(left = left, right = right)

fun View?.setBottomPadding(bottom: Number?) = setPadding(bottom = bottom)

fun View?.setPaddingBottom(bottom: Number?) = setPadding(bottom = bottom)

fun View?.setPaddingTop(top: Number?) = setPadding(top = top)

fun View?.setPaddingStart(start: Number?) = setPadding(left = start)

fun View?.setCheckPadding(start: Number?) = setPadding(left = start)

fun View?.setLayoutSize(width: Number? = null, height: Number? = null) = setSize(width, height)

fun View?.setViewLayoutSize(width: Number? = null, height: Number? = null) = setSize(width, height)

fun View?.updateSize(width: Number? = null, height: Number? = null) = setSize(width, height)

fun View?.resize(width: Number? = null, height: Number? = null) = setSize(width, height)

fun View?.setWidth(width: Number) = setSize(width = width)

fun View?.setHeight(height: Number) = setSize(height = height)

fun View?.applyGravity(gravity: Int) = setLayoutGravity(gravity)

fun View?.setViewGravity(gravity: Int) = setLayoutGravity(gravity)

/** 水平方向位移 (px) */
fun View?.setHorizontalOffset(offset: Number) {
    this ?: return
    this.translationX = offset.toFloat()
}

fun View?.setTopOffset(top: Number) {
    this ?: return
    this.translationY = top.toFloat()
}

fun View?.setTranslationX(value: Number) {
    this ?: return
    this.translationX = value.toFloat()
}

fun View?.setTranslationY(value: Number) {
    this ?: return
    this.translationY = value.toFloat()
}

fun View?.setAlphaValue(alpha: Float) {
    this ?: return
    if (this.alpha != alpha) this.alpha = alpha
}
