/*
 * Base view model that hands observers read-only flows while keeping write access for itself.
 * generateSharedFlow and generateStateFlow wrap a mutable flow in SafeSharedFlow or SafeStateFlow
 * and return only the read-only type. The emit, update and value helpers reach the writable flow
 * again through getMutable. Error reports and loading requests go into errorFlow and loadingFlow
 * from coroutines started by launch on viewModelScope. The class also observes a lifecycle owner,
 * and each callback only passes through to the default.
 */
package com.elnoza.mvvm.base

import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elnoza.mvvm.app.MVVMLin

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

open class BaseMvvmViewModel: ViewModel(), IViewModel, DefaultLifecycleObserver {

    /**
     * Both use replay 0, no extra buffer and SUSPEND, so an emit waits for every current
     * subscriber, and a value sent while nobody collects is dropped rather than kept for later.
     */
    val errorFlow = generateSharedFlow<ErrorContent>()
    val loadingFlow = generateSharedFlow<WaitLoading>()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun onError(error: ErrorContent) {
        // Emitting from a new coroutine lets callers outside a coroutine report errors without
        // suspending.
        launchEmit(errorFlow, error)
    }

    fun launch(
        handler: CoroutineExceptionHandler? = null,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The job belongs to viewModelScope, so it is cancelled when the view model is cleared;
        // MVVMLin.netException is used whenever no handler is passed.
        return viewModelScope.launch(handler ?: MVVMLin.netException) {
            block()
        }
    }

    fun showLoading(type: Int = 0, msg: String? = null) {
        launchEmit(loadingFlow, WaitLoading(true, type, msg))
    }

    fun dismissLoading(type: Int = 0) {
        launchEmit(loadingFlow, WaitLoading(false, type))
    }

    /**
     * 生成SharedFlow
     * @param replay 重复数量
     * @param extraBufferCapacity 额外缓存容量
     * @param onBufferOverflow 缓存溢出行为
     */
    fun <T> generateSharedFlow(
        replay: Int = 0,
        extraBufferCapacity: Int = 0,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): SharedFlow<T> {
        return SafeSharedFlow(MutableSharedFlow<T>(replay, extraBufferCapacity, onBufferOverflow))
    }

    /**
     * 生成StateFlow
     * @param value 初始值
     */
    fun <T> generateStateFlow(value: T): StateFlow<T> {
        return SafeStateFlow(MutableStateFlow(value))
    }

    /**
     * SharedFlow协程内发送数据
     */
    suspend fun emit(flow: SharedFlow<Unit>) {
        getMutable(flow).emit(Unit)
    }

    /**
     * SharedFlow协程内发送数据
     */
    suspend fun <T> emit(flow: SharedFlow<T>, result: T) {
        getMutable(flow).emit(result)
    }

    /**
     * SharedFlow协程内外发送数据
     */
    fun <T> tryEmit(flow: SharedFlow<T>, result: T): Boolean {
        // It never suspends; with the default zero buffer it returns false when a subscriber
        // cannot take the value at once.
        return getMutable(flow).tryEmit(result)
    }

    /**
     * SharedFlow协程外发送数据
     */
    fun launchEmit(flow: SharedFlow<Unit>): Job {
        return launch {
            getMutable(flow).emit(Unit)
        }
    }

    /**
     * SharedFlow协程外发送数据
     * @param run 协程内运行的方法
     * @param onError 协程内报错信息
     */
    fun <T> launchEmit(
        flow: SharedFlow<T>,
        run: suspend () -> T,
        onError: ((Throwable) -> Unit)? = null
    ): Job {
        return launch {
            try {
                // run is evaluated inside the try, so failures from run and from emit both reach
                // onError, and with onError null they are ignored.
                getMutable(flow).emit(run.invoke())
            } catch (e: Exception) {
                onError?.invoke(e)
            }
        }
    }

    /**
     * 协程外
     */
    fun <T> launchEmit(flow: SharedFlow<T>, result: T): Job {
        return launch {
            getMutable(flow).emit(result)
        }
    }

    /**
     * flow的多线程机制主要依赖StateFlow中的compareAndSet原子操作来保证安全性
     */
    fun <T> update(stateFlow: StateFlow<T>, function: (T) -> T) {
        // MutableStateFlow.update retries with compareAndSet, so function may run more than once
        // under concurrent writes and should be free of side effects.
        getMutable(stateFlow).update { function.invoke(it) }
    }

    /**
     * 强制更新
     */
    fun <T> update(stateFlow: StateFlow<T>, value: T) {
        // The current value is ignored, and writing a value equal to it sends nothing new, since
        // StateFlow conflates equal values.
        getMutable(stateFlow).update { value }
    }

    /**
     * @param flow 获取原可变SharedFlow
     */
    fun <T> getMutable(flow: SharedFlow<T>): MutableSharedFlow<T> {
        // Only flows made by generateSharedFlow pass this cast; any other SharedFlow throws
        // ClassCastException here.
        val safeSharedFlow = flow as SafeSharedFlow<T>
        return safeSharedFlow.flow
    }

    /**
     * @param flow 获取原可变StateFlow
     */
    fun <T> getMutable(flow: StateFlow<T>): MutableStateFlow<T> {
        // Only flows made by generateStateFlow pass this cast; any other StateFlow throws
        // ClassCastException.
        val safeStateFlow = flow as SafeStateFlow<T>
        return safeStateFlow.flow
    }

    /**
     * @param stateFlow 获取StateFlow的value
     */
    fun <T> getMutableValue(stateFlow: StateFlow<T>): T {
        return getMutable(stateFlow).value
    }

    /**
     * @param stateFlow 设置StateFlow的value
     */
    fun <T> setMutableValue(stateFlow: StateFlow<T>, value: T) {
        getMutable(stateFlow).value = value
    }

    /**
     * 类似Fragment的onHiddenChanged,显隐状态改变时会触发
     */
    @CallSuper
    open fun onHiddenChanged(hidden:Boolean){

    }

}
