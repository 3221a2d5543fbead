/*
 * Describes one ping target and builds a URL from its host.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

data class PingBean(
    val enabled: Boolean? = null,
    val host: String? = null,
    val id: String? = null,
    val isDefault: Boolean? = null,
    val title: String? = null,
    val isCustom: Boolean = false,
) : BaseBean() {
    val serverUrl: String? get() = host?.let { if (it.startsWith("http")) host else "http://$host" }
}
