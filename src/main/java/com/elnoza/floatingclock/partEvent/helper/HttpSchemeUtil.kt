/*
 * Checks whether a scheme string is exactly "http" or "https"; the check is case-sensitive and
 * null gives false.
 */
package com.elnoza.floatingclock.partEvent.helper

object HttpSchemeUtil {
    @JvmStatic
    fun isHttpScheme(scheme: String?): Boolean {
        return isHttpOrHttps(scheme)
    }

    @JvmStatic
    fun isHttpOrHttps(protocol: String?): Boolean {
        return protocol == "http" || protocol == "https"
    }
}
