package app.page

import com.elnoza.common.base.EventBinder
import com.elnoza.common.base.EventBinding
import event.PageEvent
import event.PageRouter
import eventcode.StringEnum
import logging.AppLog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.reflect.KFunction1

/**
 * 事件订阅者基类：子类在 bindEvents/bind/bindSettings 中声明「事件主题 -> 处理函数」，
 * 创建时按主题所在的频道注册到 PageRouter，收到事件后在主线程分发给对应的处理函数；release/unbind 取消注册。
 */
abstract class BaseEventBinder {

    open fun EventBinder.bindEvents(): EventBinder = this
    open fun EventBinder.bind(): EventBinder = this
    open fun EventBinder.bindSettings(): EventBinder = this

    /** 主题 -> 处理函数（数据为任意类型） */
    fun EventBinder.bind(code: StringEnum, onEvent: (Any?) -> Unit): EventBinder = addHandler(code, onEvent)

    /** 主题 -> 处理函数引用（数据按函数的参数类型传入，类型不符时忽略该事件） */
    fun <T> EventBinder.bind(code: StringEnum, onEvent: KFunction1<T, Unit>): EventBinder =
        addHandler(code, typed(onEvent))

    /** 多个主题共用一个处理函数 */
    fun EventBinder.bind(vararg codes: StringEnum, onEvent: (Any?) -> Unit): EventBinder = addHandlers(codes, onEvent)

    fun EventBinder.bindAll(codes: Array<out StringEnum>, onEvent: (Any?) -> Unit): EventBinder = addHandlers(codes, onEvent)

    fun <T> EventBinder.subscribe(code: StringEnum, onEvent: KFunction1<T, Unit>): EventBinder =
        addHandler(code, typed(onEvent))

    fun EventBinder.listen(code: StringEnum, onEvent: (Any?) -> Unit): EventBinder = addHandler(code, onEvent)

    @Suppress("UNCHECKED_CAST")
    private fun <T> typed(onEvent: KFunction1<T, Unit>): (Any?) -> Unit = { data ->
        try {
            onEvent(data as T)
        } catch (e: ClassCastException) {
            AppLog.e(e, "event data type mismatch")
        } catch (e: NullPointerException) {
            AppLog.e(e, "event data is null")
        }
    }

    private val bindings: List<EventBinding> =
        EventBinder.create().bindEvents().bind().bindSettings().handlers.toList()

    private val channels = bindings.map { it.getCodeName() }.distinct()

    private var registered = false

    init {
        register()
    }

    /** 注册到各频道（重复调用无效） */
    fun register() {
        if (registered) return
        registered = true
        channels.forEach { PageRouter.channel(it).register(this) }
    }

    /** 取消订阅 */
    fun unbind() {
        if (!registered) return
        registered = false
        channels.forEach { PageRouter.channel(it).unregister(this) }
    }

    fun release() = unbind()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageEvent(event: PageEvent) {
        bindings.forEach {
            if (it.getCodeName() == event.channel && it.getCodeValue() == event.id) {
                it.callback(event.data)
            }
        }
    }
}
