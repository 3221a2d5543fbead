/*
 * Carries an optional list of PingBean targets as a ServerJsonBean.
 */
package com.elnoza.floatingclock.partGeneral.bean

data class PingServerBean(
    val targets: ArrayList<PingBean>? = null,
) : ServerJsonBean()
