/*
 * Holds version-control settings and maps the installed version code to a VersionStatus, comparing
 * it with a market app's version when one is found, else with the latest field.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean
import com.elnoza.floatingclock.ext.getVersionCode
import com.elnoza.floatingclock.utils.AppMarketHelper

data class VersionCtrlBean(
    val latestVersionMessage: String = "",
    val latestVersionName: String = "",
    val latest: Long = 0,
    val recommendUpdate: Long = 0L,
    val recommendUpdateArr: List<Long> = emptyList(),
    val unsupported: Long = 0L,
    val unsupportedArr: List<Long> = emptyList(),
    val updateUrl: String = "",
    val naviToMarket: Boolean = true,
    val marketLastest: List<MarketLastestBean> = emptyList(),

    ) : BaseBean() {
    companion object {
        fun getStatus(bean: VersionCtrlBean?): VersionStatus {
            if (null == bean) return VersionStatus.Normal

            val currentVer = getVersionCode()
            // At or above the latest version, no other rule is checked.
            if (bean.currentLatest <= currentVer) return VersionStatus.Latest

            var status = VersionStatus.Normal
            // Unsupported is checked before Update: with latest 9, unsupported 5 and
            // recommendUpdate 7, version 5 is Unsupported and 6 is Update.
            if (bean.unsupportedArr.contains(currentVer) ||
                currentVer <= bean.unsupported
            ) {
                status = VersionStatus.Unsupported
            } else if (bean.recommendUpdateArr.contains(currentVer) ||
                currentVer <= bean.recommendUpdate
            ) {
                status = VersionStatus.Update
            }

            return status
        }
    }

    val currentLatest: Long get() = AppMarketHelper.instance.findMarketApp()?.info?.version ?: latest
}
