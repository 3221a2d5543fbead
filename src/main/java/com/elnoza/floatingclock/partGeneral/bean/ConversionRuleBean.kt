/*
 * One URL conversion rule as read from config.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

data class ConversionRuleBean(
    var triggers: String? = null,
    var ignoreCase: Boolean = false,
    var pattern: String? = null,
    var replacement: String? = null,
    var type: String? = null,
) : BaseBean() {
    /**
     * Matches type case-sensitively against the names: "reg" gives Regex, while null or unknown
     * text falls back to Replace.
     */
    val conversionType: ConversionType
        get() = ConversionType.entries.firstOrNull { type in it.names } ?: ConversionType.Replace
}
