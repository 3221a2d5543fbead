package toast

import android.widget.Toast
import androidx.annotation.StringRes
import com.elnoza.base.BaseApplication
import com.elnoza.base.ext.runOnMainThread

/**
 * 在主线程弹出短 Toast
 */
object ToastUtil {

    fun show(message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        runOnMainThread {
            Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun show(@StringRes resId: Int) = show(BaseApplication.instance.getString(resId))

    fun showToast(message: CharSequence?) = show(message)

    fun showToast(@StringRes resId: Int) = show(resId)

    fun showToastRes(@StringRes resId: Int) = show(resId)

    fun toast(@StringRes resId: Int) = show(resId)
}

/** Toast 工具的其他名称 */
typealias ToastUtils = ToastUtil

typealias ToastHelper = ToastUtil

fun showToast(@StringRes resId: Int) = ToastUtil.show(resId)

fun showToast(message: CharSequence?) = ToastUtil.show(message)

fun showToastRes(@StringRes resId: Int) = ToastUtil.show(resId)

fun toast(@StringRes resId: Int) = ToastUtil.show(resId)

/** 以字符串资源 id 弹出 Toast */
@JvmName("toastRes")
fun Int.toast() = ToastUtil.show(this)

@JvmName("showToastResExt")
fun Int.showToast() = ToastUtil.show(this)
