/*
 * Only Latest reports no update; every other status has hasUpdate true.
 */
package com.elnoza.floatingclock.partGeneral.bean

enum class VersionStatus(val hasUpdate: Boolean) {
    Latest(false),
    Normal(true),
    Update(true),
    Unsupported(true)
}
