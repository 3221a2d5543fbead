/*
 * Wraps an optional list of link entries in a server JSON base bean.
 */
package com.elnoza.floatingclock.partGeneral.bean

data class LinkServerBean(
    var items: List<LinkBean>?=null,
): ServerJsonBean()
