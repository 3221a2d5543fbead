/*
 * Wraps a MutableSharedFlow so the exposed object cannot be cast back to the mutable type;
 * replayCache and collect delegate to the wrapped flow.
 */
package com.elnoza.mvvm.base

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * 安全的SharedFlow 对象，不能转换
 */
internal class SafeSharedFlow<T>(val flow: MutableSharedFlow<T>) : SharedFlow<T> {

    override val replayCache: List<T>
        get() = flow.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        flow.collect(collector)
    }
}
