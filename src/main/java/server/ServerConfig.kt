package server

import com.elnoza.common.bean.AppServerBean
import com.elnoza.common.config.BaseData

/**
 * 网络层读取服务器的入口: 默认服务器来自 LocalServer, 选中的测试服务器来自缓存设置 BaseData.SERVER_TEST
 */
object ServerConfig {
    fun defaultServer(): AppServerBean {
        val servers = LocalServer.servers
        return servers.getOrNull(LocalServer.defaultIndex) ?: servers.firstOrNull()
            ?: throw IllegalStateException("No server set: LocalServer.setServers must run before the first request")
    }

    /**
     * 调试时选中的服务器, 未选择时为 null (ApiClient 只在 Debug 环境下使用它)
     */
    fun selectedServer(): AppServerBean? = BaseData.SERVER_TEST
}
