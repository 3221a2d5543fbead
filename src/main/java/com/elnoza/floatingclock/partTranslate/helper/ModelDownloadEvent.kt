/*
 * Carries either a progress update or a final download result for one language code. The
 * two-argument constructor builds a progress update with success false and no error. The
 * three-argument constructor builds a result with progress 100 on success or -1 on failure. On
 * failure it supplies a Throwable when none is given.
 */
package com.elnoza.floatingclock.partTranslate.helper

class ModelDownloadEvent(
    val code: String,
    val progress: Int,
    val success: Boolean,
    val error: Throwable?,
) {
    /**
     * True only for a successful result, because progress updates pass success false and a failed
     * result always carries an error.
     */
    val complete = success && error == null

    /**
     * 进度通知
     */
    constructor(code: String, progress: Int) : this(code, progress, false, null)

    /**
     * 下载完成通知： [success] 表示是否成功，[error] 表示错误信息
     */
    constructor(code: String, success: Boolean, error: Throwable?) : this(
        code, if (success) 100 else -1, true, if (success) null else (error
            ?: Throwable("Unknown error"))
    )
}
