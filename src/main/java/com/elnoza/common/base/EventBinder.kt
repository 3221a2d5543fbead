/*
 * Collects pairs of an event code and a callback as EventBinding entries through chainable calls,
 * starting from create(). The typed variants cast each message before calling the callback, then
 * pass through to the untyped addHandler.
 */
package com.elnoza.common.base

import eventcode.StringEnum

class EventBinder private constructor() {

    val handlers = mutableListOf<EventBinding>()

    fun addHandler(code: StringEnum, onEvent: (Any?) -> Unit): EventBinder {
        handlers.add(EventBinding(code, onEvent))
        return this
    }

    /**
     * 按处理函数的参数类型接收数据
     */
    @JvmName("addTypedHandler")
    @Suppress("UNCHECKED_CAST")
    fun <T> addHandler(code: StringEnum, onEvent: (T) -> Unit): EventBinder = addHandler(code) { onEvent(it as T) }

    /**
     * bind is an alias for addHandler and adds to the same handlers list.
     */
    fun bind(code: StringEnum, onEvent: (Any?) -> Unit): EventBinder = addHandler(code, onEvent)

    @JvmName("bindTyped")
    fun <T> bind(code: StringEnum, onEvent: (T) -> Unit): EventBinder = addHandler<T>(code, onEvent)

    /**
     * Adds the same callback once for each code in the array. An empty array adds nothing.
     */
    fun addHandlers(codes: Array<out StringEnum>, onEvent: (Any?) -> Unit): EventBinder {
        codes.forEach {
            handlers.add(EventBinding(it, onEvent))
        }
        return this
    }

    companion object Factory {
        fun create(): EventBinder {
            return EventBinder()
        }
    }

}
