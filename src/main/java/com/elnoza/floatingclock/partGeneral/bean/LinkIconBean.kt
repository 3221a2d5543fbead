/*
 * Holds one icon entry: a nullable id, an image string and a list of host keywords.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

data class LinkIconBean(
    var hostKeywords: List<String>? = null,
    var id: String? = null,
    var imageString: String? = null,
) : BaseBean()
