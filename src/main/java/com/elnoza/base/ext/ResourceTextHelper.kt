/*
 * Resolves colours, dimensions and strings from resource ids through a Context, a View, a
 * Fragment, a ViewBinding or the application. Every string lookup ends in Context?.getString,
 * which returns "" for a null id or a null context. The many aliases and the ResourceTextHelper
 * object, which gives Java-style entry points, all forward to these few functions.
 */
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
    // ContextCompat.getColor applies this context's theme where the platform supports it.
    return ContextCompat.getColor(this, id)
}

public fun View.getColor(@ColorRes id: Int): Int {
    // Uses the view's own context, so any theme overlay on the view applies.
    return ContextCompat.getColor(this.context, id)
}


fun ViewBinding.getColor(@ColorRes id: Int): Int {
    // Resolves through the binding's root view context.
    return ContextCompat.getColor(root.context, id)
}

/**
 * Resolves against BaseApplication.instance's resources, so no activity theme or configuration
 * applies.
 */
public fun getDimension(@DimenRes id: Int): Float {
    return BaseApplication.instance.resources.getDimension(id)
}

/**
 * Returns unrounded pixels: 10dp at a density of 2.0 gives 20.0f.
 */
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
    // A null id or a null context gives "" before any lookup is made.
    id ?: return ""
    this ?: return ""
    // With no params the plain lookup runs; otherwise the string is formatted, so "%1$d items"
    // with 3 gives "3 items". A missing resource id still throws Resources.NotFoundException.
    return if (param.isEmpty()) this.getString(id) else this.getString(id, *param)
}


public fun View.getString(@StringRes id: Int?, vararg param: Any?): String {
    return this.context.getString(id, *param)
}

public fun Fragment.getString(@StringRes id: Int?, vararg param: Any?): String {
    // activity is null while the fragment is detached, and the Context? overload then returns "".
    return this.activity.getString(id, *param)
}

/**
 * 可选String参数，即使 [id] 为 null，该函数也会返回 "" 而不是抛出异常
 */
public fun getString(@StringRes id: Int?, vararg param: Any?): String {
    // Uses the application context, so no activity's theme or configuration applies.
    return BaseApplication.instance.getString(id, *param)
}

/**
 * 取得对象所属的 Context: Context / View / Fragment / ViewBinding, 其它情况使用 Application
 */
internal fun Any?.resourceContext(): Context = when (this) {
    is Context -> this
    is View -> this.context
    is Fragment -> this.context ?: BaseApplication.instance
    is ViewBinding -> this.root.context
    else -> BaseApplication.instance
}

/** 以字符串资源 id 为接收者取文本 */
fun Int.getResourceText(vararg param: Any?): String = getString(this, *param)

/**
 * Aliases with the string resource id as the receiver; all of them call the top-level getString.
 */
fun Int.readString(vararg param: Any?): String = getString(this, *param)

fun Int.formatRes(vararg param: Any?): String = getString(this, *param)

/**
 * Takes no format arguments.
 */
val Int.str: String
    get() = getString(this)

val Int.textString: String
    get() = getString(this)

/**
 * Top-level aliases; each forwards to getString and so keeps its "" rule for a null id.
 */
fun getStringRes(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

fun getResString(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

fun formatString(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

fun formatResString(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

fun stringOf(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

fun text(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

fun resText(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

fun getText(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

fun resString(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

fun string(@StringRes id: Int?): String = getString(id)

/**
 * The nullable receiver makes this call reach the Context? extension, not the Context member.
 */
fun Context?.resString(@StringRes id: Int?, vararg param: Any?): String = this.getString(id, *param)

fun Context?.string(@StringRes id: Int?): String = this.getString(id)

fun Context?.getLocalString(@StringRes id: Int?, vararg param: Any?): String = this.getString(id, *param)

fun getResText(context: Context?, @StringRes id: Int?, vararg param: Any?): String = context.getString(id, *param)

/**
 * The owner goes through resourceContext, so a detached Fragment or an unknown object falls back
 * to the application.
 */
fun getFormattedString(owner: Any?, @StringRes id: Int?, vararg param: Any?): String =
    owner.resourceContext().getString(id, *param)

fun Fragment.getStringWithArg(@StringRes id: Int?, vararg param: Any?): String = this.getString(id, *param)

fun Context.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun View.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(this.context, id)

fun ViewBinding.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(root.context, id)

fun ViewBinding.getBindingColor(@ColorRes id: Int): Int = ContextCompat.getColor(root.context, id)

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.textColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.resolveColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Colour from whatever context resourceContext finds for the receiver.
 */
fun Any?.getResColor(@ColorRes id: Int): Int = ContextCompat.getColor(resourceContext(), id)

/**
 * Colour from the application context, without any activity theme.
 */
fun resColor(@ColorRes id: Int): Int = ContextCompat.getColor(BaseApplication.instance, id)

fun dimen(@DimenRes id: Int): Float = getDimension(id)

/**
 * getDimensionPixelSize rounds and keeps any non-zero size at least one pixel: 10.4 becomes 10,
 * 0.3 becomes 1.
 */
fun dimenOf(@DimenRes id: Int): Int = BaseApplication.instance.resources.getDimensionPixelSize(id)

/** 资源工具的其他名称 */
typealias ResourceUtils = ResourceTextHelper

/**
 * 资源文本/颜色/尺寸 (以对象形式调用)
 */
object ResourceTextHelper {

    @JvmStatic
    fun getString(@StringRes id: Int?, vararg param: Any?): String =
        com.elnoza.base.ext.getString(id, *param)

    /**
     * context.getString resolves to the Context? extension, so a null context gives "".
     */
    @JvmStatic
    fun getString(context: Context?, @StringRes id: Int?, vararg param: Any?): String =
        context.getString(id, *param)

    @JvmStatic
    fun getString(view: View, @StringRes id: Int?, vararg param: Any?): String =
        view.getString(id, *param)

    @JvmStatic
    fun getString(fragment: Fragment, @StringRes id: Int?, vararg param: Any?): String =
        fragment.getString(id, *param)

    /**
     * Calls this object's getString(Int?, vararg), which forwards to the top-level function.
     */
    @JvmStatic
    fun getText(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

    @JvmStatic
    fun getText(context: Context?, @StringRes id: Int?, vararg param: Any?): String =
        context.getString(id, *param)

    fun format(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

    fun stringOf(@StringRes id: Int?, vararg param: Any?): String = getString(id, *param)

    fun getResourceText(context: Context?, @StringRes id: Int?, vararg param: Any?): String =
        context.getString(id, *param)

    fun getFormattedText(context: Context?, @StringRes id: Int?, vararg param: Any?): String =
        context.getString(id, *param)

    /**
     * Looks up the string through resourceContext and passes no format arguments.
     */
    fun resolveText(owner: Any?, @StringRes id: Int?): String = owner.resourceContext().getString(id)

    /**
     * Resolved against the application, so no activity theme applies.
     */
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(BaseApplication.instance, id)

    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    fun getColor(view: View, @ColorRes id: Int): Int = ContextCompat.getColor(view.context, id)

    fun getColor(binding: ViewBinding, @ColorRes id: Int): Int = ContextCompat.getColor(binding.root.context, id)

    fun colorOf(binding: ViewBinding, @ColorRes id: Int): Int = getColor(binding, id)

    fun getContextColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /**
     * Qualified to call the top-level getDimension, not this member.
     */
    fun getDimension(@DimenRes id: Int): Float = com.elnoza.base.ext.getDimension(id)

    fun getDimension(context: Context, @DimenRes id: Int): Float = context.getDimension(id)

    fun getDimension(view: View, @DimenRes id: Int): Float = view.getDimension(id)

    fun getDimen(@DimenRes id: Int): Float = getDimension(id)

    fun getDimension4(@DimenRes id: Int): Float = getDimension(id)

    fun getTextSize(@DimenRes id: Int): Float = getDimension(id)

    /**
     * Same rounding as dimenOf, using the application's resources.
     */
    fun dimension4(@DimenRes id: Int): Int = BaseApplication.instance.resources.getDimensionPixelSize(id)

    fun getDimensionPixelSize(context: Context, @DimenRes id: Int): Int =
        context.resources.getDimensionPixelSize(id)

    fun getDimensionPx(context: Context, @DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)
}

/** 字符串资源 id 对应的文本, 为 null 时返回 "" */
val Int?.text: String
    get() = getString(this)

/**
 * Another alias for Context?.getString, with the same "" results for a null context or id.
 */
fun Context?.getFormatString(@StringRes id: Int?, vararg param: Any?): String = this.getString(id, *param)

/** 尺寸资源 id 对应的像素值 (取整) */
val Int.dimension4: Int
    get() = ResourceTextHelper.dimension4(this)
