/*
 * Carries an error's type code, message or string resource, throwable and two untyped tags, and
 * works out the display text when asked.
 */
package com.elnoza.mvvm.base

import com.elnoza.base.R
import com.elnoza.base.ext.ResourceTextHelper

data class ErrorContent(
    val type: Int,
    private val errorString: String? = null,
    private val errorRes: Int? = null,
    val throwable: Throwable? = null,
    val tag1: Any? = null,
    val tag2: Any? = null,
) {
    /**
     * Returns errorString if set, otherwise errorRes resolved through ResourceTextHelper,
     * otherwise the netError string.
     */
    fun getError(): String {
        return errorString ?: errorRes?.let {
            ResourceTextHelper.getString(it)
        } ?: ResourceTextHelper.getString(R.string.netError)
    }

    constructor(type: Int, errorString: String) : this(type, errorString, null)
    /**
     * Constructors that take no type argument set type to -1.
     */
    constructor(errorString: String) : this(-1, errorString, null)
    constructor(type: Int, errorRes: Int) : this(type, null, errorRes)
    constructor(errorRes: Int) : this(-1, null, errorRes)
    constructor(throwable: Throwable) : this(-1, null, null, throwable)
}
