package com.elnoza.floatingclock.partGeneral

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.elnoza.base.BaseApplication
import com.elnoza.cache.CacheList
import com.elnoza.cache.CacheObject
import com.elnoza.cache.StringCacheProperty
import com.elnoza.floatingclock.partGeneral.bean.AppConfigBean
import com.elnoza.floatingclock.partGeneral.bean.LinkBean
import com.elnoza.floatingclock.partGeneral.bean.LinkIconBean
import com.elnoza.floatingclock.partGeneral.bean.LinkIconServerBean
import com.elnoza.floatingclock.partGeneral.bean.LinkServerBean
import com.elnoza.floatingclock.partGeneral.bean.PingBean
import com.elnoza.floatingclock.partGeneral.bean.PingServerBean
import com.elnoza.floatingclock.partGeneral.bean.TimeSourceServerBean
import com.elnoza.floatingclock.partGeneral.bean.UrlConversionBean
import com.elnoza.floatingclock.partGeneral.bean.VersionCtrlBean
import com.elnoza.floatingclock.partGeneral.mvvm.model.GeneralModel
import crypto.CryptoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.tryOrNull
import java.lang.reflect.Type

/**
 * 远程配置: 通过 GeneralModel 下载加密的配置文件 (.agc), 用 secretKey 解密成 JSON,
 * 解析结果存入缓存; 读取时没有缓存则给出空的默认配置.
 */
object AppConfigHelper {
    val instance get() = this

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 配置文件的解密密钥 (设置项, 未设置时配置无法解密, 一律使用默认配置) */
    @get:Keep
    @set:Keep
    var secretKey: String? by StringCacheProperty("appConfigSecretKey")

    // ===== 缓存 =====

    @get:Keep
    @set:Keep
    private var cacheAppConfig: AppConfigBean? by CacheObject("cacheAppConfig", AppConfigTypeToken().type)

    @get:Keep
    @set:Keep
    private var cachePingServer: PingServerBean? by CacheObject("cachePingServer", PingServerTypeToken().type)

    @get:Keep
    @set:Keep
    private var cacheTimeSource: TimeSourceServerBean? by CacheObject("cacheTimeSourceServer", TimeSourceServerTypeToken().type)

    @get:Keep
    @set:Keep
    private var cacheUrlConversion: UrlConversionBean? by CacheObject("cacheUrlConversion", UrlConversionTypeToken().type)

    @get:Keep
    @set:Keep
    private var cacheVersionCtrl: VersionCtrlBean? by CacheObject("cacheVersionCtrl", object : TypeToken<VersionCtrlBean>() {}.type)

    @get:Keep
    @set:Keep
    private var cacheLinkServer: LinkServerBean? by CacheObject("cacheLinkServer", LinkServerTypeToken().type)

    @get:Keep
    @set:Keep
    private var cacheLinkIconServer: LinkIconServerBean? by CacheObject("cacheLinkIconServer", LinkIconServerTypeToken().type)

    /** 当前选中的 Ping 目标 id */
    @get:Keep
    @set:Keep
    var cachePing: String? by StringCacheProperty("cachePing")

    /** 用户自定义的 Ping 目标 */
    @get:Keep
    @set:Keep
    var cacheCustomPingList: MutableList<PingBean> by CacheList("cacheCustomPingList", object : TypeToken<ArrayList<PingBean>>() {}.type)

    // ===== 加载状态 (本次启动内) =====

    @Volatile
    private var appConfigLoaded = false

    @Volatile
    private var pingLoaded = false

    @Volatile
    private var timeSourceLoaded = false

    @Volatile
    private var urlConversionLoaded = false

    @Volatile
    private var versionCtrlLoaded = false

    fun setAppConfigLoaded(loaded: Boolean) {
        appConfigLoaded = loaded
    }

    fun setPingLoaded(loaded: Boolean) {
        pingLoaded = loaded
    }

    fun setTimeSourceLoaded(loaded: Boolean) {
        timeSourceLoaded = loaded
    }

    fun setUrlConversionLoaded(loaded: Boolean) {
        urlConversionLoaded = loaded
    }

    fun setVersionCtrlLoaded(loaded: Boolean) {
        versionCtrlLoaded = loaded
    }

    fun isVersionCtrlLoaded(): Boolean = versionCtrlLoaded

    // ===== 读取 =====

    fun getAppConfig(): AppConfigBean? = cacheAppConfig

    fun getPingListOrDefault(): PingServerBean = cachePingServer ?: PingServerBean()

    fun getTimeSourceOrDefault(): TimeSourceServerBean = cacheTimeSource ?: TimeSourceServerBean()

    fun getUrlConversionOrDefault(): UrlConversionBean = cacheUrlConversion ?: UrlConversionBean()

    fun getVersionCtrl(): VersionCtrlBean = cacheVersionCtrl ?: VersionCtrlBean()

    // ===== 更新 (null 表示下载的配置无法解密或解析, 清掉缓存回到默认配置) =====

    fun updateAppConfig(config: AppConfigBean?) {
        cacheAppConfig = config
    }

    fun updatePingList(config: PingServerBean?) {
        cachePingServer = config
    }

    fun updateTimeSource(config: TimeSourceServerBean?) {
        cacheTimeSource = config
    }

    fun updateUrlConversion(config: UrlConversionBean?) {
        cacheUrlConversion = config
    }

    @JvmName("updateCacheVersionCtrl")
    fun setCacheVersionCtrl(versionCtrl: VersionCtrlBean?) {
        cacheVersionCtrl = versionCtrl
    }

    // ===== 刷新 =====

    /**
     * 后台刷新全部远程配置 (应用初始化时调用)
     */
    fun refreshAll() {
        scope.launch { RefreshAppDataTask().execute() }
        scope.launch { RefreshPingTask().execute() }
        scope.launch { RefreshTimeSourceTask().execute() }
        scope.launch { RefreshUrlConversionTask().execute() }
        scope.launch { refreshVersionCtrl() }
    }

    /**
     * 后台刷新时间源配置
     */
    fun refreshTimeSource() {
        scope.launch { RefreshTimeSourceTask().execute() }
    }

    /**
     * 下载链接库; 文件未变化 (空内容) 时返回缓存, 下载或解密失败时返回 null
     */
    suspend fun refreshLinkList(): List<LinkBean>? {
        val bytes = GeneralModel.getInstance().getLinkList()
        if (bytes.isEmpty()) return cacheLinkServer?.items
        val config = decode<LinkServerBean>(bytes, LinkServerTypeToken().type) ?: return null
        cacheLinkServer = config
        return config.items
    }

    /**
     * 下载网址图标匹配表; 文件未变化 (空内容) 时返回缓存, 下载或解密失败时返回 null
     */
    suspend fun refreshLinkIconList(): List<LinkIconBean>? {
        val bytes = GeneralModel.getInstance().getLinkIconList()
        if (bytes.isEmpty()) return cacheLinkIconServer?.items
        val config = decode<LinkIconServerBean>(bytes, LinkIconServerTypeToken().type) ?: return null
        cacheLinkIconServer = config
        return config.items
    }

    private fun <T> decode(bytes: ByteArray, type: Type): T? {
        val text = CryptoUtils.decryptToString(bytes, secretKey) ?: return null
        return tryOrNull { BaseApplication.gson.fromJson<T>(text, type) }
    }
}
