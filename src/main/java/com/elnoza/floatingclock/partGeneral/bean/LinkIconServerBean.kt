/*
 * Wraps a nullable list of LinkIconBean items in a ServerJsonBean.
 */
package com.elnoza.floatingclock.partGeneral.bean

data class LinkIconServerBean(
    var items: List<LinkIconBean>? = null
) : ServerJsonBean()
