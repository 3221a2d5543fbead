/*
 * Small shared helpers. They cover string prefix and suffix handling, UUIDs, megabyte-to-byte
 * conversion, a null-tolerant annotation check, a permission check against the application
 * context, a null-tolerant file delete, and saving a Bitmap as a JPEG under shared Pictures. On
 * Android 10 and later the save inserts a pending MediaStore row and writes into it. Otherwise, or
 * if that insert returns no Uri, it writes a file directly and registers its path.
 */
package com.elnoza.base.ext

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.elnoza.base.BaseApplication
import java.io.File
import java.util.UUID
import logging.AppLog

/** 添加前缀。如果字符串已以该前缀开头，则不执行任何操作 */
internal fun String.addPrefix(prefix: String): String = if (startsWith(prefix)) this else prefix + this

/** 在结尾添加后缀。如果字符串已以后缀结尾，则不执行任何操作 */
internal fun String.addSuffix(suffix: String): String = if (endsWith(suffix)) this else "$this$suffix"

/** 生成一个随机的UUID字符串 **/
internal fun randomUuid(): String = UUID.randomUUID().toString()

/** Mb转字节 */
fun Number?.megabytesToBytes() = (this?.toLong() ?: 0L) * (1024L * 1024L)

/**
 * 判断对象是否具有给定注解。当对象为 null 时，返回 false。
 */
fun Any?.isAnnotatedWith(cls: Class<out Annotation>): Boolean {
    if (this == null) return false
    // Any exception from the reflective lookup is logged and becomes null before being passed to
    // orFalse.
    val present = try {
        javaClass.isAnnotationPresent(cls)
    } catch (e: Exception) {
        AppLog.error(e, "AppLog_tryOrNull")
        e.printStackTrace()
        null
    }
    return present.orFalse()
}

/**
 * 检查权限是否已授予。
 */
fun hasPermissions(vararg permissions: String) =
    permissions.all { ContextCompat.checkSelfPermission(BaseApplication.instance, it) == PackageManager.PERMISSION_GRANTED }

/**
 * 删除文件
 */
fun File?.delete(): Boolean? {
    if (this == null) return null
    return try {
        // Member functions win over extensions, so this calls java.io.File.delete rather than
        // recursing into this extension.
        this.delete()
    } catch (e: Exception) {
        AppLog.error(e, "AppLog_tryOrNull")
        e.printStackTrace()
        null
    }
}


/**
 * 将 Bitmap 保存为 JPEG 文件到指定路径，并返回文件的 Uri。
 */
fun Bitmap?.saveBitmap(
    context: Context,
    fileName: String,  // JPEG文件名称，无后缀
    path: String       // 保存路径
): Uri? {
    if (this == null) return null
    // Stays null unless the MediaStore insert below succeeds, and that decides whether the
    // file-based path runs.
    var uri: Uri? = null
    // Android 10 及以上版本保存
    if (isAtLeastSdk(Build.VERSION_CODES.Q)) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/${path}")
            // IS_PENDING 1 keeps the new row hidden from other apps while the bytes are written,
            // and it is reset to 0 afterwards.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // If insert returned null this block is skipped and the file-based path below runs
        // instead.
        uri?.let {
            // 写入图片
            context.contentResolver.openOutputStream(it)?.use { outStream ->
                this.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            }
            // 更新状态
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            context.contentResolver.update(it, values, null, null)
        }
    }
    // Android 9 及以下版本，或上面未能保存时
    if (uri == null) {
        // Reached on Android 9 and earlier, or on newer versions when the insert returned null;
        // writes into the public Pictures/path folder.
        val directory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            path
        )
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // A file with the same name is overwritten, because outputStream truncates it.
        val imageFile = File(directory, "$fileName.jpg")
        imageFile.outputStream().use { fos ->
            this.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
        // 更新对外可见的 MediaStore
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, imageFile.absolutePath)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
    return uri
}

/** 删除文件, 出错时返回 null */
fun File?.safeDelete(): Boolean? = this.delete()

/** 是否已授予全部权限 (同 hasPermissions) */
fun hasAllPermissions(vararg permissions: String): Boolean = hasPermissions(*permissions)
