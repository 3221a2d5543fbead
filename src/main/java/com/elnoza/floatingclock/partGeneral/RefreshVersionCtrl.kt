/*
 * Fetches version-control bytes from GeneralModel, decrypts them with AppConfigHelper.secretKey,
 * parses the JSON and caches its versionCtrl field through AppConfigHelper.
 */
package com.elnoza.floatingclock.partGeneral

import com.google.gson.reflect.TypeToken
import com.elnoza.base.BaseApplication
import com.elnoza.floatingclock.partGeneral.bean.VersionCtrlServerBean
import com.elnoza.floatingclock.partGeneral.mvvm.model.GeneralModel
import crypto.CryptoUtils
import logging.tryOrNull

suspend fun refreshVersionCtrl() {
    // If the fetch throws or yields null, the function returns with the cache and loaded flag
    // untouched.
    val versionCtrlBytes = tryOrNull { GeneralModel.instance.getVersionCtrl() } ?: return
    // An empty payload marks loading done but keeps the old cached value.
    if (versionCtrlBytes.isEmpty()) {
        AppConfigHelper.setVersionCtrlLoaded(true)
        return
    }
    // The payload is encrypted JSON; a failed decrypt or parse clears the cached value
    val versionCtrlJson: String? = CryptoUtils.decryptToString(versionCtrlBytes, AppConfigHelper.secretKey)
    val versionCtrl = versionCtrlJson?.let { json ->
        tryOrNull {
            BaseApplication.gson.fromJson<VersionCtrlServerBean>(
                json,
                object : TypeToken<VersionCtrlServerBean>() {}.type
            )
        }
    }?.versionCtrl
    AppConfigHelper.setCacheVersionCtrl(versionCtrl)
    AppConfigHelper.setVersionCtrlLoaded(true)
}
