/*
 * Generic envelope for server replies. Gson fills responseData from the JSON "data" field. success
 * requires code 0 and either a non-null payload or the empty-data subclass. data hands out the
 * payload only while success holds. showError shows the reply's msg, or a default string resource,
 * as a toast.
 */
package com.elnoza.common.network.request

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.elnoza.base.ext.ResourceTextHelper
import com.elnoza.common.R
import toast.ToastUtil
open class ResponseWrapper<T>(
    var code: Int? = null,
    @field:SerializedName("data")
    private var responseData: T? = null,
    var msg: String? = null,
    var tid: String? = null,
    var version: String? = null
) {

    /**
     * Wraps a local value as a response with code 0, so success depends only on data being
     * non-null.
     */
    constructor(data: T?) : this(0, data, null, null, null)

    //成功时返回数据，空数据响应返回空字符串，失败返回null
    val data: T?
        get() {
            return if (success) {
                // For the empty-data subclass, the caller receives "" even though the payload type
                // is String.
                if (isEmptyDataResponse()) {
                    "" as T
                } else {
                    responseData
                }
            } else {
                null
            }
        }

    val success: Boolean
        get() {
            // Example: code 0 with a null payload is a failure for a plain ResponseWrapper, but a
            // success for an EmptyDataResponseWrapper.
            return code == 0 && (isEmptyDataResponse() || responseData != null)
        }

    private fun isEmptyDataResponse(): Boolean {
        return this is EmptyDataResponseWrapper
    }

    companion object {
        fun ResponseWrapper<*>?.showError(
            @StringRes defaultMessage: Int = R.string.netError
        ) {
            // If the receiver is null, or its msg is null, the text falls back to defaultMessage,
            // which is R.string.netError unless given.
            val text = this?.msg ?: ResourceTextHelper.getString(defaultMessage)
            ToastUtil.show(text)
        }
    }

}
