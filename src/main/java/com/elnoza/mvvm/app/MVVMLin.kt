package com.elnoza.mvvm.app

import android.util.Log
import com.elnoza.mvvm.network.ExceptionHandle
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * MVVM 框架的全局配置
 */
object MVVMLin {
    private const val TAG = "MVVMLin"

    /**
     * ViewModel 协程的默认异常处理: 把未捕获的异常归类后记录下来
     */
    val netException = CoroutineExceptionHandler { _, throwable ->
        val error = ExceptionHandle.handleException(throwable)
        Log.e(TAG, "code=${error.code} msg=${error.errMsg}", throwable)
    }
}
