/*
 * Copies a content Uri into one reusable folder under the external cache directory on the IO
 * dispatcher and returns the copy's path. The name is the provider's display name, or a timestamp
 * name with an extension taken from the MIME type. Characters that file systems reject are
 * replaced in the name. Each call empties the folder first, so only the latest copy remains.
 */
package com.elnoza.base.ext

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.elnoza.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import logging.tryOrNull

private fun sanitizeFileName(name: String): String {
    // Each of \ / : * ? " < > | becomes an underscore, so "a:b?.txt" turns into "a_b_.txt".
    return name.replace(Regex("[\\\\/:*?\"<>|]"), "_")
}

private fun Uri.queryDisplayName(): String? {
    return tryOrNull {
        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        BaseApplication.instance.contentResolver.query(this, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return@tryOrNull cursor.getString(0)
            }
        }
        return null
    }
}

private fun Uri.getExtensionFromMime(): String? {
    return BaseApplication.instance.contentResolver.getType(this)
        ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        ?.lowercase(Locale.US)
}

val Uri.extension: String?
    get() = this.getExtensionFromMime()

val Uri.displayName: String?
    get() = this.queryDisplayName()

// 将Uri的内容复制到外部缓存目录内,返回缓存文件的路径
suspend fun Uri.cacheToExternalCache(): String? = withContext(Dispatchers.IO) {
    val root = BaseApplication.instance.externalCacheDir ?: return@withContext null
    val dir = File(root, "cache")
    dir.mkdirs()
    // Removes earlier copies, so any path returned by a previous call no longer names a file.
    dir.deleteChildren()
    // 构造缓存文件名
    val originalName = displayName ?: "cache_" + System.currentTimeMillis() + "." + extension
    val cacheFile = File(dir, sanitizeFileName(originalName))
    // 获取持久化读取权限,如果有的话
    tryOrNull {
        BaseApplication.instance.contentResolver
            .takePersistableUriPermission(this@cacheToExternalCache, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    tryOrNull {
        // 流式拷贝
        (BaseApplication.instance.contentResolver.openInputStream(this@cacheToExternalCache)
            ?: throw IllegalStateException("openInputStream failed")).use { input ->
            cacheFile.outputStream().use { output ->
                val buffer = ByteArray(256 * 1024)
                while (true) {
                    val bytesRead = input.read(buffer)
                    if (bytesRead < 0) break
                    output.write(buffer, 0, bytesRead)
                }
                // Forces the written bytes to storage before the path is returned.
                output.fd.sync()
            }
        }
        cacheFile.absolutePath
    }
}

fun File.deleteChildren(): Int {
    if (!exists() || !isDirectory) return 0
    // Counts only the children whose recursive delete returned true; a missing path or a
    // non-directory gives 0.
    return listFiles()?.count { tryOrNull { it.deleteRecursively() } == true } ?: 0
}

/** 把 Uri 的内容复制到外部缓存目录, 返回文件路径 (同 cacheToExternalCache) */
suspend fun Uri.toFilePath(): String? = cacheToExternalCache()
