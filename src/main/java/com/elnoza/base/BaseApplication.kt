/*
 * Abstract Application base that stores itself for static access once onCreate runs, installs
 * multidex in attachBaseContext and shares one Gson instance, while subclasses supply the key, the
 * debug flag and the current activity.
 */
package com.elnoza.base

import android.app.Activity
import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.gson.Gson

/**
 * 基础Application
 */
abstract class BaseApplication : MultiDexApplication() {
    companion object {
        private var application: BaseApplication? = null
        val instance: BaseApplication
            get() = application!!
        var name: String = "jzTech.string"
        val gson = Gson()
    }

    public override fun attachBaseContext(context: Context) {// 安装多Dex包
        super.attachBaseContext(context)
        MultiDex.install(this)
    }

    override fun onCreate() {
        application = this
        super.onCreate()
    }

    abstract val key: String

    abstract val isDebugMode: Boolean

    abstract val currentActivity: Activity?
}
