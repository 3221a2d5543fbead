/*
 * Fetches a web page's title on the IO dispatcher, returning null for a null URL or when loading
 * fails.
 */
package com.elnoza.floatingclock.partEvent.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import logging.AppLog
object WebTitleFetcher {
    /**
     * 获取网页的标题
     */
    suspend fun getWebTitle(url: String?): String? = withContext(Dispatchers.IO) {
        if (url == null) {
            return@withContext null
        }
        try {
            // Jsoup's timeout is in milliseconds, so the request gives up after 10 seconds and
            // falls into the logging null path.
            val doc = Jsoup.connect(url).timeout(10000).get()
            return@withContext doc.title()
        } catch (e: Exception) {
            AppLog.logException(e)
            return@withContext null
        }
    }
}
