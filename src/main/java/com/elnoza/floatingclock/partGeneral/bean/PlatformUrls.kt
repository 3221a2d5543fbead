/*
 * Holds optional URL strings, one for Android and one for iOS.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

data class PlatformUrls(
    var android: String? = null,
    var ios: String? = null,
) : BaseBean()
