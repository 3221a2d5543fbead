/*
 * A SourceBean with an empty first argument and null fields. isPlaceholder detects it by type
 * alone.
 */
package com.elnoza.floatingclock.partGeneral.bean

/**
 * 空白占位源
 */
class PlaceholderSourceBean : SourceBean(
    "",
    null,
    null,
    null,
    null,
    null,
) {
    companion object {
        fun SourceBean.isPlaceholder(): Boolean = this is PlaceholderSourceBean
    }
}
