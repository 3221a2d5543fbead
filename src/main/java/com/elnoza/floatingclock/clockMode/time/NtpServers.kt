/*
 * Exposes the given host strings as the servers list that NTPHelper tries.
 */
package com.elnoza.floatingclock.clockMode.time

import com.elnoza.base.ext.mapNotNull

class NtpServers(vararg servers: String?) {

    val servers = servers.mapNotNull {
        it
    }

}
