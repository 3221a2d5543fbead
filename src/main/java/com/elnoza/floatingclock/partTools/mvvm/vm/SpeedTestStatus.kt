package com.elnoza.floatingclock.partTools.mvvm.vm

/**
 * 测速过程
 */
enum class SpeedTestStatus {
    /**
     * 测试延迟
     */
    DELAY,

    /**
     * 测试下载
     */
    DOWNLOAD,

    /**
     * 测试上传
     */
    UPLOAD,

    /**
     * 测速结果处理中
     */
    PENDING,

    /**
     * 测试结果
     */
    RESULT,
}
