package com.elnoza.floatingclock.partGeneral.bean

import com.elnoza.common.bean.BaseBean

/** 上传请求返回 */
class UploadResponse(
    /** 文件 key */
    val key:String? = null,
    /** 文件 hash */
    val hash:String? = null
):BaseBean()
