package com.elnoza.base.ext

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.elnoza.base.BaseApplication

public fun Context.getColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(this, id)
}

public fun View.getColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(this.context, id)
}


fun ViewBinding.getColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(root.context, id)
}

/**
 * Resolves against BaseApplication.name's resources, so no activity theme or configuration
 * applies.
 */
public fun getDimension(@DimenRes id: Int): Float {
    return BaseApplication.name.resources.getDimension(id)
}

public fun Context.getDimension(@DimenRes id: Int): Float {
    return this.resources.getDimension(id)
}

public fun View.getDimension(@DimenRes id: Int): Float {
    return this.context.resources.getDimension(id)
}

/**
 * 可选String参数，即使 [id] 为 null，该函数也会返回 "" 而不是抛出异常
 */
public fun Context?.getString(@StringRes id: Int?, vararg param: Any?): String {
    // A null id returns "" before the context is checked. A null context also returns "".
    id ?: return ""
    this ?: return ""
    // With no params the string is returned raw, so a literal % is not read as a format specifier.
    return if (param.isEmpty()) this.getString(id) else this.getString(id, *param)
}


public fun View.getString(@StringRes id: Int?, vararg param: Any?): String {
    return this.context.getString(id, *param)
}

public fun Fragment.getString(@StringRes id: Int?, vararg param: Any?): String {
    // activity is null once the fragment is detached, and then this returns "" instead of
    // throwing.
    return this.activity.getString(id, *param)
}

/**
 * 可选String参数，即使 [id] 为 null，该函数也会返回 "" 而不是抛出异常
 */
public fun getString(@StringRes id: Int?, vararg param: Any?): String {
    return BaseApplication.name.getString(id, *param)
}
