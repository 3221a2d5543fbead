/*
 * Null-tolerant EditText helpers that append filters, remove filters by exact class, treat several
 * IME actions as done, and replace text while one TextWatcher is detached. Every helper returns
 * without effect on a null receiver.
 */
package com.elnoza.base.ext

import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText

fun EditText?.addFilters(vararg filterList: InputFilter) {
    if (this != null) {
        // Assigns a new array with the given filters after the existing ones. Duplicates are not
        // skipped.
        filters = filters + filterList
    }
}

fun EditText?.setOnEditorDoneListener(listener: () -> Unit) {
    val text = this ?: return
    text.setOnEditorActionListener { _, actionId, _ ->
        return@setOnEditorActionListener when (actionId) {
            // Returning true consumes these actions. Any other action returns false and gets
            // default handling.
            EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH -> {
                listener()
                text.hideKeyboard()
                true
            }

            else -> false
        }
    }
}

/**
 * 移除 EditText 上所有指定类型的 InputFilter。
 *
 * @param clazz 目标过滤器的类型，必须是 InputFilter 的子类。
 */
fun EditText?.removeFilterOfClass(clazz: Class<out InputFilter>) {
    val text = this ?: return
    val filters = text.filters
    // The match is on the exact class, so subclasses of clazz are kept.
    val filtered = filters.filterNot { it.javaClass == clazz }.toTypedArray()
    text.setFilters(filtered)
}

/**
 * 安全地为EditText设置文本，同时处理文本变化监听器
 * @param watcher 文本变化监听器
 * @param text 要设置的文本内容
 */
fun EditText?.setTextWithoutListener(watcher: TextWatcher, text: CharSequence?) {
    val editText = this ?: return

    // The watcher is detached before setText so this change does not reach it. Other attached
    // watchers still fire.
    editText.removeTextChangedListener(watcher)
    editText.setText(text)
    editText.addTextChangedListener(watcher)
}
