/*
 * Carries an optional VersionCtrlBean in a ServerJsonBean subclass.
 */
package com.elnoza.floatingclock.partGeneral.bean

data class VersionCtrlServerBean(
    val versionCtrl: VersionCtrlBean? = null
) : ServerJsonBean()
