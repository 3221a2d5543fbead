/*
 * Callbacks for language model downloads and deletions, each keyed by language code, with an
 * optional error.
 */
package com.elnoza.translate

interface LanguageModelListener {
    /** 下载中 */
    fun onProgress(code: String, progress: Int)

    /** 下载完成回调 */
    fun onComplete(code: String, isSuccess: Boolean, e: Throwable? = null)

    /** 删除完成回调 */
    fun onDelete(code: String, isSuccess: Boolean, e: Throwable? = null)
}
