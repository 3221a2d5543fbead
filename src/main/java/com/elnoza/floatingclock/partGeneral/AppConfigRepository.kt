/*
 * Serves app configuration read through AppConfigHelper and gives a safe default whenever a
 * section is missing: an empty list, a null section or a fixed URL. Ping targets from the user's
 * custom list and from the server list are merged, and one target is chosen from the merge by a
 * saved id, a default flag, then any enabled entry. That choice can write back to
 * AppConfigHelper.cachePing, so later calls can return an id saved here.
 */
package com.elnoza.floatingclock.partGeneral

import android.net.Uri
import com.elnoza.base.ext.isTrue
import com.elnoza.floatingclock.partGeneral.bean.ConversionBean
import com.elnoza.floatingclock.partGeneral.bean.LinksInfoBean
import com.elnoza.floatingclock.partGeneral.bean.PingBean
import com.elnoza.floatingclock.partGeneral.bean.TimeSourceCategoryBean
import com.elnoza.floatingclock.partGeneral.bean.VersionCtrlBean

object AppConfigRepository {
    val instance get() = this
    val linksInfo @JvmName("linksInfoValue") get() = getLinksInfo()
    val pingServerTargets @JvmName("pingServerTargetsValue") get() = getPingServerTargets()


    suspend fun fetchAppConfig() = AppConfigHelper.refreshLinkIconList()

    /** 获取配置数据 */
    suspend fun fetchConfigData() = AppConfigHelper.refreshLinkList()

    // ===== 延迟测试 =====

    /** 获取 Ping 服务器的目标列表 */
    fun getPingServerTargets(): List<PingBean> {
        // A missing ping config or missing targets gives an empty list instead of null.
        return AppConfigHelper.getPingListOrDefault()?.targets ?: emptyList()
    }

    /** 获取自定义 Ping 目标列表 */
    fun getCustomPingList(): List<PingBean> = AppConfigHelper.cacheCustomPingList

    /** 获取全部 Ping 目标（自定义目标 + Ping 服务器目标） */
    fun getAllPingTargets(): List<PingBean> {
        // Custom targets come first, so every find() in getBestPing picks a matching custom target
        // before a server target.
        return getCustomPingList() + getPingServerTargets()
    }

    /** 获取最优 Ping 目标（优先使用已保存的 id，其次默认项，最后任意已启用项） */
    fun getBestPing(): PingBean? {
        val savedId = AppConfigHelper.cachePing
        if (savedId != null) {
            // A saved id counts only while its target is still enabled; otherwise selection falls
            // through to the default flag.
            getAllPingTargets().find { it.id == savedId && it.enabled.isTrue() }?.let { return it }
        }

        val defaultPing = getAllPingTargets().find { it.isDefault.isTrue() && it.enabled.isTrue() }
        if (defaultPing != null)
            return defaultPing

        // The last fallback stores the chosen id in cachePing, writing only when it differs, so
        // the next call resolves through the saved-id branch; a default-flag match is not stored.
        val anyEnabled = getAllPingTargets().find { it.enabled.isTrue() }
        if (anyEnabled != null)
            anyEnabled.id?.let {
                if (AppConfigHelper.cachePing != it)
                    AppConfigHelper.cachePing = it
            }

        // Null when no target is enabled at all; getPingServerUrl then uses its fixed fallback.
        return anyEnabled
    }

    /** 获取 Ping 服务器 URL，取不到时使用默认地址 */
    fun getPingServerUrl(): String = getBestPing()?.serverUrl ?: "http://223.5.5.5"

    // ===== 时间源 =====

    /** 获取时间源分类列表 */
    fun getTimeSourceItems(): List<TimeSourceCategoryBean> {
        return AppConfigHelper.getTimeSourceOrDefault()?.items ?: emptyList()
    }

    // ===== 链接 =====

    /** 获取链接分类列表 */
    fun getLinksInfo(): LinksInfoBean? = AppConfigHelper.getAppConfig()?.links

    // ===== 其他 =====

    /** 获取版本控制配置 */
    fun getVersionCtrl(): VersionCtrlBean = AppConfigHelper.getVersionCtrl()

    /** 判断版本控制配置是否已加载 */
    fun isFeatureEnabled(): Boolean = AppConfigHelper.isVersionCtrlLoaded()

    // ===== URL 转换 =====

    /** 按配置的转换规则转换 URL */
    fun convertUrl(uri: Uri?): Uri? =
        ConversionBean.applyConversion(AppConfigHelper.getUrlConversionOrDefault()?.urlConversion, uri)

    /**
     * Only the time source section is refreshed here.
     */
    fun refreshConfig() {
        AppConfigHelper.refreshTimeSource()
    }
}
