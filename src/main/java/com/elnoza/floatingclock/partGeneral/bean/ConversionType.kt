/*
 * Conversion modes, each listing the type strings that select it.
 */
package com.elnoza.floatingclock.partGeneral.bean

enum class ConversionType(vararg val names: String) {

    Regex("regex", "reg"),
    Replace("replacement", "replace", "rep");

}
