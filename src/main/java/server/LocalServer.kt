package server

import com.elnoza.common.bean.AppServerBean

/**
 * 本地的后台服务器列表: 应用启动时由 ServerConfig.init 写入, index 指明其中的默认服务器
 */
object LocalServer {
    @Volatile
    var servers: List<AppServerBean> = emptyList()
        private set

    @Volatile
    var defaultIndex: Int = 0
        private set

    fun setServers(index: Int, list: List<AppServerBean>) {
        servers = list.toList()
        defaultIndex = index
    }
}
