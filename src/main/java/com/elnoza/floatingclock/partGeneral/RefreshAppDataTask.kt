/*
 * Fetches the app info string from GeneralModel, decrypts it with AppConfigHelper's secretKey,
 * parses it as AppConfigBean through Gson, and hands the result to AppConfigHelper before marking
 * app config as loaded.
 */
package com.elnoza.floatingclock.partGeneral

import com.elnoza.base.BaseApplication
import com.elnoza.floatingclock.partGeneral.bean.AppConfigBean
import com.elnoza.floatingclock.partGeneral.mvvm.model.GeneralModel
import crypto.CryptoUtils
import logging.tryOrNull

internal class RefreshAppDataTask {

    suspend fun execute() {
        // If this yields null, the task returns without setting the loaded flag.
        val appInfo = tryOrNull {
            GeneralModel.getInstance().getAppInfo()
        } ?: return

        if (appInfo.isEmpty()) {
            AppConfigHelper.instance.setAppConfigLoaded(true)
            return
        }

        val instance = AppConfigHelper.instance
        // If decryption gives null or the tryOrNull parse gives null, config stays null and is
        // still passed to updateAppConfig.
        val config = CryptoUtils.decryptToString(appInfo, instance.secretKey)?.let { text ->
            tryOrNull {
                val type = AppConfigTypeToken().type
                BaseApplication.gson.fromJson<AppConfigBean>(text, type)
            }
        }

        instance.updateAppConfig(config)
        instance.setAppConfigLoaded(true)
    }
}
