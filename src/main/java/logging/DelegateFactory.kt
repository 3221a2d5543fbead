package logging

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * 属性委托: 值变化时回调
 */
object DelegateFactory {

    fun <T> observable(initial: T, onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
        Delegates.observable(initial) { _, old, new -> if (old != new) onChange(new) }

    fun <T> create(initial: T, onChange: (T) -> Unit) = observable(initial, onChange)

    fun intDelegate(initial: Int, onChange: (Int) -> Unit) = observable(initial, onChange)

    fun pairDelegate(first: Int, second: Int, onChange: (Int, Int) -> Unit) =
        observable(first to second) { onChange(it.first, it.second) }
}

/**
 * 值变化时回调的属性委托
 */
fun <T> observable(initial: T, onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
    DelegateFactory.observable(initial, onChange)

fun <T> delegate(initial: T, onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
    DelegateFactory.observable(initial, onChange)

fun pairObservable(first: Int, second: Int, onChange: (Int, Int) -> Unit): ReadWriteProperty<Any?, Pair<Int, Int>> =
    DelegateFactory.pairDelegate(first, second, onChange)
