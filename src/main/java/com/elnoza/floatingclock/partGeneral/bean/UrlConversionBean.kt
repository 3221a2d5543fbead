/*
 * Carries an optional ConversionBean in a ServerJsonBean subclass; null by default.
 */
package com.elnoza.floatingclock.partGeneral.bean

data class UrlConversionBean(

    var urlConversion: ConversionBean? = null

) : ServerJsonBean()
