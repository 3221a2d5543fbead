/*
 * Server JSON bean holding optional link info, null by default.
 */
package com.elnoza.floatingclock.partGeneral.bean

class AppConfigBean(
    val links: LinksInfoBean? = null
) : ServerJsonBean()
