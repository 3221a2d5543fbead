/*
 * Rewrites a Uri using a list of conversion rules. applyConversion walks the rules in order and
 * skips any that lack a pattern or replacement, or whose triggers miss the Uri. It applies the
 * first rule left to the Uri's string form, as a regex or plain text replacement.
 */
package com.elnoza.floatingclock.partGeneral.bean

import android.net.Uri
import com.elnoza.base.ext.orFalse
import com.elnoza.base.ext.urlToUri
import com.elnoza.common.bean.BaseBean

data class ConversionBean(val android: List<ConversionRuleBean> = emptyList()) : BaseBean() {
    companion object {
        fun applyConversion(rule: ConversionBean?, uri: Uri?): Uri? {
            uri ?: return null
            return if (rule != null) {
                for (item in rule.android) {
                    if (item.pattern.isNullOrEmpty() || item.replacement == null) {
                        continue
                    }
                    val ignoreCase = item.ignoreCase.orFalse
                    // A rule with triggers only applies when the scheme or host contains one of them
                    if (!item.triggers.isNullOrEmpty()) {
                        // Triggers are split on commas without trimming, so spaces count; an empty
                        // entry matches any non-null scheme or host.
                        val triggers = item.triggers?.split(",") ?: emptyList()
                        val matchProtocol = triggers.any {
                            uri.scheme?.contains(it, ignoreCase).orFalse
                        }
                        val matchHost = triggers.any {
                            uri.host?.contains(it, ignoreCase).orFalse
                        }
                        if (!matchProtocol && !matchHost) {
                            continue
                        }
                    }
                    val originUrl = uri.toString()
                    return when (item.conversionType) {
                        ConversionType.Regex -> {
                            val regex = if (ignoreCase) {
                                Regex(item.pattern!!, RegexOption.IGNORE_CASE)
                            } else {
                                Regex(item.pattern!!)
                            }
                            originUrl.replace(regex, item.replacement!!).urlToUri()
                        }

                        ConversionType.Replace -> {
                            originUrl.replace(item.pattern!!, item.replacement!!, ignoreCase)
                                .urlToUri()
                        }
                    }
                }
                // Reached when no rule applied, so the Uri comes back unchanged.
                uri
            } else {
                uri
            }
        }
    }

}
