/*
 * Fetches the time source string from GeneralModel, decrypts it with AppConfigHelper's secretKey,
 * and parses it as TimeSourceServerBean. Unlike the sibling tasks, it marks time source as loaded
 * before decoding and only updates when parsing succeeds.
 */
package com.elnoza.floatingclock.partGeneral

import com.elnoza.base.BaseApplication
import com.elnoza.floatingclock.partGeneral.bean.TimeSourceServerBean
import com.elnoza.floatingclock.partGeneral.mvvm.model.GeneralModel
import crypto.CryptoUtils
import logging.tryOrNull

internal class RefreshTimeSourceTask {

    suspend fun execute() {
        // If this yields null, the task returns without setting the loaded flag.
        val infoData = tryOrNull {
            GeneralModel.getInstance().getTimeSource()
        } ?: return

        val instance = AppConfigHelper.instance

        if (infoData.isEmpty()) {
            instance.setTimeSourceLoaded(true)
            return
        }

        // The flag is set before decoding, so it stays true even when the update below is skipped.
        instance.setTimeSourceLoaded(true)

        // A null here returns early, so updateTimeSource is never called with null.
        val config = CryptoUtils.decryptToString(infoData, instance.secretKey)?.let { text ->
            tryOrNull {
                val type = TimeSourceRefreshTypeToken().type
                BaseApplication.gson.fromJson<TimeSourceServerBean>(text, type)
            }
        } ?: return

        val newTimeSource = config
        instance.updateTimeSource(newTimeSource)
    }
}
