/*
 * Open base bean with schema, version and a ttlSeconds lifetime, defaulting to empty or zero.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

open class ServerJsonBean(
    var schema: String = "",
    var ttlSeconds: Long = 0,
    var version: String = ""
) : BaseBean()
