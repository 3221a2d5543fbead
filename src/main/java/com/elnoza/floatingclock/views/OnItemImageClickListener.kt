/*
 * Callbacks for delete, add and preview actions on an image item holder.
 */
package com.elnoza.floatingclock.views

interface OnItemImageClickListener {
    fun onDeleteClick(helper: ImageItemHolder)

    fun onAddClick(helper: ImageItemHolder)

    fun onPreviewClick(helper: ImageItemHolder)
}
