/*
 * Shows, hides and checks loading dialogs, each keyed by an integer type.
 */
package com.elnoza.mvvm.base

interface LoadingDialogInterface {
    fun show(type: Int, msg: String? = null)
    fun hide(type: Int)
    fun isShowing(type: Int? = null): Boolean
}
