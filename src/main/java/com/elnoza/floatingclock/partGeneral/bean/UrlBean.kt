/*
 * Holds an optional URL string, read as UrlInfo's android link.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

data class UrlBean(
    val url: String? = null
) : BaseBean()
