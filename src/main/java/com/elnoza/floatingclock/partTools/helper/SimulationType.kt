/*
 * Lists the three simulation modes, each tied to a string resource whose text typeName reads again
 * on every access.
 */
package com.elnoza.floatingclock.partTools.helper

import com.elnoza.base.ext.getString
import com.elnoza.clock.R

enum class SimulationType(val nameRes: Int) {
    Manual(R.string.toolSimulationSettingModeManual),
    Auto(R.string.toolSimulationSettingModeAuto),
    Custom(R.string.toolSimulationSettingModeCustom);

    val typeName: String get() = getString(nameRes)
}
