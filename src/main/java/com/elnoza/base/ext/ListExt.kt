package com.elnoza.base.ext

import kotlin.ranges.IntRange
import logging.tryOrNull

fun <T> MutableList<T>?.replaceContents(list: List<T>) {
    if (this == null) return
    clear()
    addAll(list)
}

fun <T> List<T>?.toSafeList(): List<T> {
    if (this == null) return emptyList()
    val safeList = mutableListOf<T>()
    for (index in 0..size) {
        if (index >= size) break
        safeList.add(this[index])
    }
    return safeList
}

fun <T> Collection<T>.indexOfFirstMatch(func: (T) -> Boolean): Int {
    forEachIndexed { index, item ->
        if (func(item)) {
            return index
        }
    }
    return -1
}

fun <T> MutableList<T>?.setSafely(index: Int, item: T): Boolean {
    this ?: return false
    if (index < 0) return false
    if (index >= size) return false
    return tryOrNull {
        set(index, item)
    } != null
}

/**
 * 安全地获取子列表。
 *
 * 该函数对原生 [subList] 进行了安全包装，避免因越界或范围非法导致崩溃。
 * - 自动修正起始索引和结束索引，使其位于有效范围内。
 * - 若索引非法或列表为空，则返回空列表。
 *
 * @param fromIndex 子列表的起始索引（包含）。
 * @param toIndex 子列表的结束索引（不包含）。
 * @return 返回原列表的子列表，如果参数非法则返回空列表。
 */
fun <T> List<T>?.subListSafe(fromIndex: Int, toIndex: Int): List<T> {
    this ?: return emptyList()
    if (fromIndex >= size || toIndex < fromIndex) return emptyList()
    return tryOrNull { subList(fromIndex.coerceAtLeast(0), toIndex.coerceAtMost(size)) } ?: emptyList()
}

/**
 * 安全地获取子列表。
 *
 * 对原生 [subList] 的安全封装，避免因索引越界而崩溃。
 * - 自动确保范围合法：
 *   - 若 [range.first] ≥ size 则返回空列表；
 *   - 若 [range.last] < [range.first] 则返回空列表；
 *   - 其他情况自动修正范围以适应列表长度。
 *
 * 该函数推荐使用范围表达式访问，例如：
 * ```kotlin
 * val part = list.subListSafe(1..3)
 * ```
 *
 * @param range 表示子列表索引范围的区间，例如 1..3。
 * @return 返回安全的子列表；若参数非法则返回空列表。
 */
fun <T> List<T>?.subListSafe(range: IntRange): List<T> {
    this ?: return emptyList()
    if (range.first >= size || range.last < range.first) return emptyList()
    return tryOrNull { subList(range.first.coerceAtLeast(0), (range.last + 1).coerceAtMost(size)) }
        ?: emptyList()
}

/**
 * 将列表转换为可修改的 [ArrayList]。
 * - 当目标为空或需要修改时，能够立即提供独立的可变列表。
 */
fun <T> List<T>.toArrayList(): ArrayList<T> {
    return ArrayList(this)
}

/**
 * 将 [Set] 转换为 [HashMap]。
 *
 * 通过传入的轉化函数 [func]，将集合中的每个元素转换为键值对，并构建为 [HashMap]。
 * 若集合为空则返回空的 [HashMap]，函数返回为空时会跳过该元素。
 *
 * @param func 将集合元素转换为 [Pair] 的函数。
 * @return 构建好的 [HashMap]。
 */
fun <T, V> Set<T>?.toHashMap(func: (T?) -> Pair<String?, V?>?): HashMap<String, V?> {
    this ?: return hashMapOf()
    val hashMap = hashMapOf<String, V?>()
    for (item in this) {
        val data = func(item) ?: continue
        val key = data.first ?: continue
        hashMap[key] = data.second
    }
    return hashMap
}

/**
 * 委托给 [List] 的可空安全版本。
 */
fun <T, R : Any> ArrayList<T>?.mapNotNull(func: (element: T?) -> R?): ArrayList<R> {
    return (this as List<T>?).mapNotNull(func)
}

/**
 * 可安全地处理以下情况：
 *  • this : List<T>?（外部集合可空）
 *  • element : T?（元素本身可空）
 *
 * 行为：
 *  1. 若 `this == null` —— 返回空列表。
 *  2. 对每个元素调用 [func] 进行转换，返回非 `null` 结果才加入结果列表。
 *
 * @param func 任意可空到非空的转换函数
 * @return 过滤掉 `null` 结果后的 [ArrayList]
 */
fun <T, R : Any> List<T>?.mapNotNull(
    func: (T?) -> R?
): ArrayList<R> {
    val source = this ?: return arrayListOf()  // ① 源集合为空直接返回
    val result = arrayListOf<R>()
    for (element in source) {
        val mapped = func(element)            // ② func 已支持 null 元素
        if (mapped != null) {
            result.add(mapped)                // ③ 仅收集非 null
        }
    }
    return result
}

/**
 * 对可空数组进行 `mapNotNull` 转换的安全扩展函数
 *
 * @param T 原数组中元素类型
 * @param R 转换结果类型（必须非空）
 * @param func 将元素转换为 R? 的函数，返回 null 时该元素将被过滤
 * @return 返回由非空结果组成的 ArrayList<R>
 */
inline fun <T, R : Any> Array<T>?.mapNotNull(
    func: (T) -> R?
): ArrayList<R> {
    if (this == null) {
        // 数组为空时直接返回空列表
        return arrayListOf()
    }
    // 使用 arrayListOf 初始化结果集合
    val result = arrayListOf<R>()
    for (element in this) {
        val mapped = func(element)
        if (mapped != null) {
            result.add(mapped)
        }
    }
    return result
}

/** 空列表安全的 mapNotNull (基于 mapNotNull) */
fun <T, R : Any> List<T>?.mapNotNullSafe(func: (element: T) -> R?): List<R> = this?.mapNotNull(func).orEmpty()

fun <T, R> Iterable<T>.mapItems(transform: (T) -> R): List<R> = map(transform)

fun <T, R> Iterable<T>.fastMap(transform: (T) -> R): List<R> = map(transform)

fun <T, R> Iterable<T>.mapToList(transform: (T) -> R): List<R> = map(transform)

fun <T, R> Iterable<T>.mapToArrayList(transform: (T) -> R): ArrayList<R> = mapTo(ArrayList(), transform)

/**
 * 列表工具 (以对象形式调用)
 */
object ListExt {
    fun <T, R> mapList(list: Iterable<T>?, transform: (T) -> R): List<R> = list?.map(transform).orEmpty()

    fun <T, R> mapToList(list: Iterable<T>?, transform: (T) -> R): List<R> = list?.map(transform).orEmpty()
}

/** 安全截取 range 范围 (同 subListSafe) */
fun <T> List<T>?.sliceSafely(range: IntRange): List<T> = subListSafe(range)

/** 第一个满足条件的下标, 没有时为 -1 */
fun <T> List<T>?.findIndex(predicate: (T) -> Boolean): Int = this?.indexOfFirstMatch(predicate) ?: -1
