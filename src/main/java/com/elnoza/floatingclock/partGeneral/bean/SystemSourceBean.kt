/*
 * Wraps a built-in time source as a SourceBean: its name ids become text, the time zone passes as
 * its id, and only the first NTP server reaches the superclass.
 */
package com.elnoza.floatingclock.partGeneral.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elnoza.base.ext.text
import com.elnoza.floatingclock.clockMode.time.NtpServers
import java.util.TimeZone

class SystemSourceBean(
    tag: String,
    @StringRes name: Int?,
    @StringRes displayFrom: Int? = null,
    timeZone: TimeZone?,
    ntpServer: NtpServers?,
    @DrawableRes iconRes: Int?
) : SourceBean(
    tag, name.text,
    displayFrom.text,
    null,
    ntpServer?.servers?.firstOrNull(),
    timeZone?.id
) {
    /**
     * The full NtpServers group and the icon are kept here because the superclass call receives
     * neither.
     */
    init {
        cacheNtpServer = ntpServer
        this.iconRes = iconRes
    }
}
