/*
 * Resolves, on the first getCacheDir call, the directory where the app stores its data and reuses
 * it afterwards; it also holds a directory name from string resources and a test-server bean
 * persisted through CacheObject.
 */
package com.elnoza.common.config

import android.os.Environment
import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.elnoza.base.BaseApplication
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.base.ext.addSuffix
import com.elnoza.cache.CacheObject
import com.elnoza.common.R
import com.elnoza.common.bean.AppServerBean
import java.io.File

object BaseData {

    /** 应用所有数据存储目录 */
    private val cacheDir: Lazy<String> = lazy {
        // Falls back in order: external cache dir (created if missing), external files dir, public
        // Documents plus dirName, then the data directory plus dirName; every result ends with a
        // separator.
        BaseApplication.instance.externalCacheDir?.run {
            if (!exists()) mkdirs()
            absolutePath.addSuffix(File.separator)
        } ?: BaseApplication.instance.getExternalFilesDir(null)?.path?.addSuffix(File.separator) ?: Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)?.path?.addSuffix(File.separator)?.plus(dirName)?.plus(File.separator) ?: Environment.getDataDirectory().path.addSuffix(File.separator).plus(dirName).plus(File.separator)

    }

    fun getCacheDir() = cacheDir.value

    /**
     * 应用数据存储目录名
     */
    val dirName: String = ResourceTextHelper.getString(R.string.dirName)

    /**
     * 测试服务器地址
     */
    @get:Keep
    @set:Keep
    var SERVER_TEST: AppServerBean? by CacheObject("SERVER_TEST", object : TypeToken<AppServerBean>() {}.type)

}
