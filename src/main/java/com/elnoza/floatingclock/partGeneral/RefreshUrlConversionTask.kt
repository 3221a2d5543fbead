/*
 * Fetches the URL conversion string from GeneralModel, decrypts it with AppConfigHelper's
 * secretKey, parses it as UrlConversionBean through Gson, and passes the result to
 * updateUrlConversion before marking URL conversion as loaded.
 */
package com.elnoza.floatingclock.partGeneral

import com.elnoza.base.BaseApplication
import com.elnoza.floatingclock.partGeneral.bean.UrlConversionBean
import com.elnoza.floatingclock.partGeneral.mvvm.model.GeneralModel
import crypto.CryptoUtils
import logging.tryOrNull

internal class RefreshUrlConversionTask {

    suspend fun execute() {
        // If this yields null, the task returns and the loaded flag stays unset.
        val urlData = tryOrNull {
            GeneralModel.getInstance().getUrlConversion()
        } ?: return

        if (urlData.isEmpty()) {
            AppConfigHelper.instance.setUrlConversionLoaded(true)
            return
        }

        val instance = AppConfigHelper.instance

        // If decryption or the tryOrNull parse yields null, config is null and is still passed to
        // updateUrlConversion.
        val config = CryptoUtils.decryptToString(urlData, instance.secretKey)?.let { text ->
            tryOrNull {
                val type = UrlConversionRefreshTypeToken().type
                BaseApplication.gson.fromJson<UrlConversionBean>(text, type)
            }
        }

        instance.updateUrlConversion(config)
        instance.setUrlConversionLoaded(true)
    }
}
