package com.elnoza.base.ext

import android.os.Handler
import android.os.Looper

/**
 * 判断当前是否是主线程
 * @return true 如果当前是主线程，false 如果当前不是主线程
 */
fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()
/**
 * 在主线程执行操作
 * @param action 要执行的操作
 */
fun runOnMainThread(action: () -> Unit) {
    // On the main thread this runs synchronously. Otherwise it is posted and runs later, and the
    // caller does not wait.
    if (isMainThread()) {
        action()
    } else {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(action)
    }
}
