package com.elnoza.base.ext

/**
 * 随机 UUID 的其他写法 (基于 randomUuid)
 */
fun generateUuid(): String = randomUuid()

fun newUuid(): String = randomUuid()

fun generateId(): String = randomUuid()

/** 自定义时间源的默认标识 (唯一) */
fun defaultTag(): String = randomUuid()

/** 订单号: 去掉分隔符的 UUID */
fun generateTradeNo(): String = randomUuid().replace("-", "")
