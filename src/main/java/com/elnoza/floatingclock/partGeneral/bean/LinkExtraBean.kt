/*
 * Carries a link's optional extra data: a single nullable package name.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

data class LinkExtraBean(
    var packageName: String? = null
) : BaseBean()
