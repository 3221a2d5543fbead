/*
 * Describes a link and opens it: http links go to an in-app web page, other links are tried as
 * external view intents, with a toast if none opens.
 */
package com.elnoza.floatingclock.partGeneral.bean

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.ActivityNavigator
import logging.AppLog
import toast.ToastUtil
import com.elnoza.clock.R
import com.elnoza.common.bean.BaseBean

data class UrlInfo(
    val android: UrlBean? = null,
    val url: String? = null,
    val title: String? = null
) : BaseBean() {
    companion object {
        /**
         * Only null falls through each elvis; an empty android URL is still returned.
         */
        fun resolveUrl(info: UrlInfo?): String {
            return info?.android?.url ?: info?.url ?: ""
        }
    }

    /**
     * Returns false for a null link or when startActivity throws, so navigate can fall back;
     * NEW_TASK allows a non-activity context.
     */
    private fun tryExternalLink(context: Context, link: String?): Boolean {
        if (link == null) {
            return false
        }
        return try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(link)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (ex: Exception) {
            AppLog.logException(ex)
            false
        }
    }

    fun navigate(context: Context) {
        if (resolveUrl(this).startsWith("http")) {
            ActivityNavigator.instance.openWebPage(context, resolveUrl(this), title)
            return
        }
        // The android URL is tried first; the plain url is tried only when that one is empty, null
        // or fails.
        if (android?.url?.isEmpty() == true || !tryExternalLink(context, android?.url)) {
            if (!tryExternalLink(context, url)) {
                if (resolveUrl(this).startsWith("market://")) {
                    ToastUtil.showToast(R.string.errorNoMarket)
                    return
                }
                ToastUtil.showToast(R.string.errorAppNotInstalled)
            }
        }
    }
}
