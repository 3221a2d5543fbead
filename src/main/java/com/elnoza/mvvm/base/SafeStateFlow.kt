/*
 * Wraps a MutableStateFlow so the exposed object cannot be cast back to the mutable type; value,
 * replayCache and collect all read from the wrapped flow.
 */
package com.elnoza.mvvm.base

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 安全的StateFlow 对象，不能转换
 */
internal class SafeStateFlow<T>(val flow: MutableStateFlow<T>) : StateFlow<T> {

    override val value: T
        get() = flow.value

    override val replayCache: List<T>
        get() = flow.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        flow.collect(collector)
    }
}
