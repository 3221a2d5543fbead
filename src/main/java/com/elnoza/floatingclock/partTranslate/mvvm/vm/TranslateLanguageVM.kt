/*
 * Turns translation-model bus events and language lookups into shared flows that a screen can
 * collect. Download and delete events are cast and re-emitted on their own flows, while
 * refreshLanguageList pushes language-code lists. The delete and download calls pass straight to
 * TranslateModelDownloadManager and return nothing.
 */
package com.elnoza.floatingclock.partTranslate.mvvm.vm

import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.partTranslate.helper.ModelDeleteEvent
import com.elnoza.floatingclock.partTranslate.helper.ModelDownloadEvent
import com.elnoza.floatingclock.partTranslate.helper.TranslateModelDownloadManager
import kotlinx.coroutines.flow.SharedFlow
import event.EventBus

class TranslateLanguageVM : BaseViewModel() {

    private val downloadFlow = generateSharedFlow<ModelDownloadEvent>(1)
    private val deleteFlow = generateSharedFlow<ModelDeleteEvent>(1)
    private val languageListFlow = generateSharedFlow<List<String>>(1)


    fun getDeleteFlow(): SharedFlow<ModelDeleteEvent> = deleteFlow
    fun getDownloadFlow(): SharedFlow<ModelDownloadEvent> = downloadFlow
    fun getLanguageListFlow(): SharedFlow<List<String>> = languageListFlow

    /**
     * Two handlers are chained on one binder, one for each bus; a payload of the wrong type fails
     * the safe cast and is dropped without emitting.
     */
    override fun EventBinder.onEventReceived(): EventBinder? {
        return addHandler(EventBus.downloadBus) {
            (it as? ModelDownloadEvent)?.run { launchEmit(downloadFlow, this) }
        }.addHandler(EventBus.deleteBus) {
            (it as? ModelDeleteEvent)?.run { launchEmit(deleteFlow, this) }
        }
    }

    /**
     * With loadCache false, only the list from getLocalLanguages is emitted, and only after the
     * launched coroutine runs.
     */
    fun refreshLanguageList(loadCache: Boolean) {
        // Emit the cached list first, then the freshly loaded one
        if (loadCache) {
            val list = TranslateModelDownloadManager.getLanguages()
            launchEmit(languageListFlow, list)
        }
        launch {
            val list = TranslateModelDownloadManager.getLocalLanguages()
            emit(getLanguageListFlow(), list)
        }
    }

    /**
     * Nothing is returned; deleteFlow is fed only by deleteBus events in onEventReceived, so
     * collectors watch getDeleteFlow.
     */
    fun delete(code: String) {
        TranslateModelDownloadManager.deleteModel(code)
    }

    /**
     * Like delete, this only hands the code on; downloadFlow is fed only by downloadBus events.
     */
    fun download(code: String) {
        TranslateModelDownloadManager.downloadModel(code)
    }
}
