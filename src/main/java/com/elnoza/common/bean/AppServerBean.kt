/*
 * Holds a backend's address and signing key, set through chainable setters, and builds them into a
 * base URL in getUrl.
 */
package com.elnoza.common.bean

import android.net.Uri
import crypto.KeyDecoder

/**
 * 用于描述连接后台信息的类
 */
class AppServerBean(
    var server: String,
    var port: Int,
    var path: String,
    var signKey: String,
    var name: String,
    var isTest: Boolean,
    var https: Boolean
) : BaseBean() {

    constructor(
        name: String
    ) : this("", 0, "", "", name, false, false)

    constructor() : this("", 0, "", "", "", false, false)

    fun getUrl(): String {
        val sb = StringBuilder()
        if (https) {
            sb.append("https://")
        } else {
            sb.append("http://")
        }
        sb.append(server)
        if (port > 0) {
            sb.append(":")
            sb.append(port)
        }
        if (path.isNotEmpty()) {
            sb.append("/")
            sb.append(path)
        }
        sb.append("/")
        return sb.toString()
    }

    fun http(): AppServerBean {
        https = false
        return this
    }

    fun https(): AppServerBean {
        https = true
        return this
    }

    fun key(key: String): AppServerBean {
        signKey = key
        return this
    }

    /**
     * Reads two two-digit numbers at fixed positions. The first plus 10 gives where the key part
     * starts, and the second is its length. Text from 10 to that start is joined with the rest
     * after the key part, and both are passed to KeyDecoder. A null result becomes an empty key.
     */
    fun keyEncrypted(secret: String): AppServerBean {
        // 长度信息位于 [1,3) 与 [5,7)，数据从下标 10 开始
        val start = secret.substring(1, 3).toInt() + 10
        val head = secret.substring(10, start)
        val length = secret.substring(5, 7).toInt()
        val data = head + secret.substring(start + length)
        val keyPart = secret.substring(start, start + length)
        signKey = KeyDecoder.decrypt(data, keyPart) ?: ""
        return this
    }

    fun name(name: String): AppServerBean {
        this.name = name
        return this
    }

    fun server(host: String, port: Int, path: String): AppServerBean {
        this.server = host
        this.port = port
        // Slashes are trimmed because getUrl adds its own slashes around the path.
        this.path = path.removePrefix("/").removeSuffix("/")
        return this
    }

    fun server(url: String): AppServerBean {
        val uri = Uri.parse(url)
        // This only turns https on, so an http URL leaves the flag as it was.
        if (uri.scheme == "https") {
            https = true
        }
        server = uri.host ?: ""
        // Uri returns -1 when there is no port. That is stored as 0 so getUrl leaves it out.
        port = if (uri.port == -1) 0 else uri.port
        path = (uri.path ?: "").removePrefix("/").removeSuffix("/")
        return this
    }

    companion object
}
