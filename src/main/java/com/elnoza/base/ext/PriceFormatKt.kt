/*
 * Formats an amount in hundredths: 1050 gives "10.5", 1000 gives "10" and null gives "0".
 */
package com.elnoza.base.ext

import java.math.BigDecimal
import java.math.RoundingMode

/** 除以 100，保留两位小数（向下截断）并去掉末尾的零 */
fun Int?.formatPrice(): String {
    val price = this?.toBigDecimal() ?: BigDecimal.ZERO
    val can = price.divide(BigDecimal("100")).setScale(2, RoundingMode.DOWN).stripTrailingZeros()
    return can.toPlainString()
}

/** 以分为单位的金额转为元的文字 (同 formatPrice) */
fun Int?.toAmountString(): String = formatPrice()
