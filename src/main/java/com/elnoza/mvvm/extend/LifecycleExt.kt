package com.elnoza.mvvm.extend

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as scopeLaunch

/**
 * 在 lifecycleScope 中启动协程, 页面销毁时自动取消
 */
fun LifecycleOwner.launch(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.scopeLaunch(block = block)

/**
 * 收集 Flow 用: 生命周期进入 state 时运行 block, 离开时取消, 再次进入时重新运行
 */
fun LifecycleOwner.flowLaunch(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    lifecycleScope.scopeLaunch {
        repeatOnLifecycle(state, block)
    }
}
