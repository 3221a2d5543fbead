/*
 * Carries the bucket, key, token, expiry and URLs for a file upload, and derives a file name from
 * the object key.
 */
package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

/** 上传文件信息 */
data class UploadInfoBean(
    /** 空间名称 */
    var bucketName: String? = null,
    /** token、地址过期时间 */
    var expiredAt: Long? = null,
    /** 完整地址 */
    var fullUrl:String? = null,
    /** 文件key */
    var objectKey: String? = null,
    /** token */
    var token: String? = null,
    /** 获取签名地址 */
    var uploadUrl: String? = null
) : BaseBean() {
    /** 文件名称 */
    val fileName: String?
        get() {
            // Keeps the text after the last slash, so "a/b/c.png" gives "c.png". A key without
            // slashes comes back whole, and a trailing slash gives an empty name.
            return objectKey?.split("/")?.lastOrNull()
        }
}
