package com.elnoza.floatingclock.partGeneral.mvvm.vm

import com.elnoza.floatingclock.partGeneral.bean.UploadInfoBean

/**
 * @description 上传结果
 */
class UploadResult(
    /**
     * 上传结果
     */
    val flag: Boolean,
    /**
     * 错误代码
     */
    val code: Int? = null,
    /**
     * 错误信息
     */
    val text: String? = null,
    /**
     * 上传成功后的信息
     */
    val info: UploadInfoBean? = null
)
