/*
 * Fetches the ping server string from GeneralModel, decrypts it with AppConfigHelper's secretKey,
 * parses it as PingServerBean through Gson, and passes the result to updatePingList before marking
 * ping data as loaded.
 */
package com.elnoza.floatingclock.partGeneral

import com.elnoza.base.BaseApplication
import com.elnoza.floatingclock.partGeneral.bean.PingServerBean
import com.elnoza.floatingclock.partGeneral.mvvm.model.GeneralModel
import crypto.CryptoUtils
import logging.tryOrNull

internal class RefreshPingTask {

    suspend fun execute() {
        // If this yields null, the task returns and the ping loaded flag is left unset.
        val pingInfo = tryOrNull {
            GeneralModel.getInstance().getPingServer()
        } ?: return

        if (pingInfo.isEmpty()) {
            AppConfigHelper.instance.setPingLoaded(true)
            return
        }

        val instance = AppConfigHelper.instance
        // A null from decryption or parsing is still passed to updatePingList as null.
        val config = CryptoUtils.decryptToString(pingInfo, instance.secretKey)?.let { text ->
            tryOrNull {
                val type = PingServerTypeToken().type
                BaseApplication.gson.fromJson<PingServerBean>(text, type)
            }
        }

        instance.updatePingList(config)
        instance.setPingLoaded(true)
    }
}
