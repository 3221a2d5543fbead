/*
 * Result of deleting one language model, posted on EventBus.deleteBus by
 * TranslateModelDownloadManager.
 */
package com.elnoza.floatingclock.partTranslate.helper

class ModelDeleteEvent(
    val code: String,
    val success: Boolean,
    val error: Throwable?,
)
