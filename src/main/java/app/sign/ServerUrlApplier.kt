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
import okhttp3.HttpUrl
import okhttp3.Request

internal object ServerUrlApplier {
    fun applyServer(
        selectedServer: AppServerBean?,
        request: Request,
        presetPathSegments: List<String>?,
        urlBuilder: HttpUrl.Builder
    ) {
        if (selectedServer?.server.isNullOrEmpty() || request.url.host != ServerConfig.defaultServer().server) {
            return
        }

        urlBuilder.host(selectedServer!!.server)

        // A port of 0 or less falls back by scheme: https gives 443 and http gives 80.
        if (selectedServer.port > 0) {
            urlBuilder.port(selectedServer.port)
        } else {
            urlBuilder.port(if (selectedServer.https) 443 else 80)
        }

        urlBuilder.scheme(if (selectedServer.https) "https" else "http")

        val pathsToRemove = presetPathSegments ?: emptyList()
        val existingPaths = ApiClient.baseUrl.toUriOrNull()?.pathSegments ?: emptyList()

        if (selectedServer.path.isNotEmpty()) {
            val pathBuilder = StringBuilder(selectedServer.path)

            // removePathSegment(0) is called once per preset segment. A call that throws is logged and the loop
            // continues.
            repeat(pathsToRemove.size) {
                try {
                    urlBuilder.removePathSegment(0)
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

            urlBuilder.addPathSegments(pathBuilder.toString())
        }
    }
}
