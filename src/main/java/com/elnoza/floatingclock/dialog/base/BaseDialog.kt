/*
 * Provides a base for plain dialogs whose content comes from a ViewBinding, inflated lazily by
 * reflection. During construction it removes the title and window background, sets the binding
 * root as content, and sizes the window from getDialogWidth, capped at the screen width, and
 * getDialogHeight. show and dismiss check the thread, activity and window state first and log any
 * exception instead of throwing it. The dp helpers convert with the display metrics of the context
 * passed in.
 */
package com.elnoza.floatingclock.dialog.base

import android.content.Context
import android.app.Dialog
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.viewbinding.ViewBinding
import com.elnoza.base.ext.isMainThread
import com.elnoza.base.ext.orFalse
import com.elnoza.base.ext.toIntOrDefault
import com.elnoza.base.utils.ScreenSizeInterface
import logging.AppLog
import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
abstract class BaseDialog<VB : ViewBinding>(private val ctx: Context) :
    Dialog(ctx, 0),
    ScreenSizeInterface {

    // 通过反射调用 VB.inflate 获取 Binding
    private val mBinding: VB by lazy {
        // Only the direct superclass is checked, so a subclass must extend BaseDialog<X> itself,
        // with X a binding class that has a static inflate method.
        val type = javaClass.genericSuperclass as? ParameterizedType
            ?: throw IllegalArgumentException("ViewBinding type not found.")
        val viewBindingClass = type.actualTypeArguments[0] as Class<*>

        val inflateMethod = viewBindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java)
        inflateMethod.invoke(null, layoutInflater, null, false) as VB
    }

    /**
     * This runs while the base class is constructed, so binding inflation and any getDialogWidth
     * or getDialogHeight override run before the subclass's own properties are initialized;
     * overrides must not read them.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.apply {
            // 去掉窗口默认背景
            setBackgroundDrawable(null)
        }

        // Only large positive widths are capped: 1200 on a 1080 px screen becomes 1080, while
        // WRAP_CONTENT (-2) or MATCH_PARENT (-1) stay as they are.
        setWindowSize(getDialogWidth().coerceAtMost(getScreenWidth()), getDialogHeight())
    }

    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }


    /**
     * 仅在主线程且宿主 Activity 有效时显示
     * **/
    override fun show() {
        // A call made off the main thread is ignored without showing anything.
        if (!isMainThread()) return
        val activity = ownerActivity
        if (
            activity?.isFinishing.orFalse().not() &&
            activity?.isDestroyed.orFalse().not() &&
            !isShowing
        ) {
            try {
                super.show()
            } catch (e: Exception) {
                AppLog.e(e, "AppLog_tryOrNull")
                e.printStackTrace()
            }
        }
    }

    /**
     * 窗口仍存在时关闭，宿主 Activity 结束或销毁中也会关闭
     * **/
    override fun dismiss() {
        // Dismisses even while the owner activity is finishing or destroyed.
        if (isShowing) {
            // The window must still have a window manager before super.dismiss is called.
            val canDismiss = window?.windowManager != null
            if (canDismiss) {
                try {
                    super.dismiss()
                } catch (e: Exception) {
                    AppLog.e(e, "AppLog_tryOrNull")
                    e.printStackTrace()
                }
            }
        }
    }


    val binding: VB
        get() = mBinding

    /**
     * The fraction is dropped, so at density 1.5 a value of 10 gives 15 and 3 gives 4 (from 4.5).
     */
    val Number?.dp: Int
        get() = this.dpFloat.toIntOrDefault(0)

    val Number?.dpFloat: Float
        get() {
            if (this == null) {
                return 0f
            }
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                toFloat(),
                ctx.resources.displayMetrics
            )
        }

    override fun getWindowContext(): Context {
        return ctx
    }

    /**
     * Assigning the attributes back makes the window apply the new size, so this can also resize
     * the dialog later.
     */
    fun setWindowSize(width: Int, height: Int) {
        window?.also { win ->
            win.attributes = win.attributes.also { lp ->
                lp.width = width
                lp.height = height
            }
        }
    }

}
