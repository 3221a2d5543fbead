/*
 * Sends an edited event to the server in the background, but only when the saved copy qualifies
 * and differs from the earlier one. uploadEvent filters the saved data, compares it with the
 * previous copy, then launches the request on the IO dispatcher. Failures are logged and never
 * reach the caller.
 */
package com.elnoza.floatingclock.partGeneral.helper

import com.elnoza.base.ext.ResourceUtils
import com.elnoza.base.ext.TimeExt
import com.elnoza.clock.R
import com.elnoza.floatingclock.api.GeneralApiService
import com.elnoza.floatingclock.partGeneral.bean.EventBean
import com.elnoza.floatingclock.partGeneral.bean.EventUploadBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLog
object EventUploadHelper {
    /**
     * 上传事件
     * bean: 修改之前的数据
     * saved: 修改之后的数据
     */
    fun uploadEvent(bean: EventBean?, saved: EventBean) {
        // Skips events that have a recommentId, a blank name, the default eventNoName text, a
        // blank url, or a next time that is missing or not in the future. A null time counts as 0.
        if (saved.recommentId != null || saved.name?.trim().isNullOrEmpty() || saved.name == ResourceUtils.getString(R.string.eventNoName) || saved.url?.trim().isNullOrEmpty() || (saved.nextEventTime ?: 0L) <= TimeExt.currentTimeMillis()) return
        //新编辑的数据中没有变化，说明不需要提交服务器
        if (bean != null && bean.name == saved.name && bean.url == saved.url && bean.timeSetting == saved.timeSetting && bean.repeat == saved.repeat) return
        // Returns at once, and the caller never learns whether the upload succeeded.
        CoroutineScope(Dispatchers.IO).launch {
            val uploadBean = EventUploadBean(saved)
            try {
                GeneralApiService.instance().uploadEvent(uploadBean)
            } catch (e: Exception) {
                AppLog.error(e, "AppLog_tryOrNull")
                e.printStackTrace()
            }
        }
    }
}
