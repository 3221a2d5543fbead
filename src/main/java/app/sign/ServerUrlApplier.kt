/*
 * Points an outgoing request at a chosen server by changing the builder passed as urlBuilder. It
 * acts only when the chosen server has a non-empty server value and the request still targets the
 * default server. Any other request passes through untouched.
 */
package app.sign

import com.elnoza.base.ext.toUriOrNull
import com.elnoza.common.bean.AppServerBean
import logging.AppLog
import server.ServerConfig
import u2c8u674.u1d35_2
import u2c8u674.u640_2

internal object ServerUrlApplier {
    fun applyServer(
        selectedServer: AppServerBean?,
        request: u1d35_2,
        presetPathSegments: List<String>?,
        urlBuilder: u640_2.u2bb_2
    ) {
        if (selectedServer?.server.isNullOrEmpty() || request.ˏ().ˉ() != ServerConfig.defaultServer().server) {
            return
        }

        urlBuilder.ˊ(selectedServer!!.server)

        // A port of 0 or less falls back by scheme: https gives 443 and http gives 80.
        if (selectedServer.port > 0) {
            urlBuilder.ٴ(selectedServer.port)
        } else {
            urlBuilder.ٴ(if (selectedServer.https) 443 else 80)
        }

        urlBuilder.ⁱ(if (selectedServer.https) "https" else "http")

        val pathsToRemove = presetPathSegments ?: emptyList()
        val existingPaths = ApiClient.baseUrl.toUriOrNull()?.pathSegments ?: emptyList()

        if (selectedServer.path.isNotEmpty()) {
            val pathBuilder = StringBuilder(selectedServer.path)

            // ᵔ(0) is called once per preset segment. A call that throws is logged and the loop
            // continues.
            repeat(pathsToRemove.size) {
                try {
                    urlBuilder.ᵔ(0)
                } catch (e: Exception) {
                    AppLog.error(e, "AppLog_tryOrNull")
                    e.printStackTrace()
                }
            }

            // Preset segments beyond the base URL's path length are appended after the server's
            // path. For example, preset [api, v1, user] with base [api, v1] runs once, at index 2,
            // and appends "/user".
            for (index in existingPaths.size..pathsToRemove.lastIndex) {
                pathBuilder.append("/").append(pathsToRemove[index])
            }

            urlBuilder.ʼ(pathBuilder.toString())
        }
    }
}
