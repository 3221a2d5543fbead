package com.elnoza.floatingclock.partTranslate.mvvm.vm

import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.partTranslate.helper.ModelDeleteEvent
import com.elnoza.floatingclock.partTranslate.helper.ModelDownloadEvent
import com.elnoza.floatingclock.partTranslate.helper.TranslateModelDownloadManager
import kotlinx.coroutines.flow.SharedFlow
import event.EventTypes

class TranslateLanguageVM : BaseViewModel() {

    private val downloadFlow = generateSharedFlow<ModelDownloadEvent>(1)
    private val deleteFlow = generateSharedFlow<ModelDeleteEvent>(1)
    private val languageListFlow = generateSharedFlow<List<String>>(1)


    fun getDeleteFlow(): SharedFlow<ModelDeleteEvent> = deleteFlow
    fun getDownloadFlow(): SharedFlow<ModelDownloadEvent> = downloadFlow
    fun getLanguageListFlow(): SharedFlow<List<String>> = languageListFlow

    override fun EventBinder.onEventReceived(): EventBinder? {
        return on<ModelDownloadEvent>(EventTypes.download()) {
            it?.run { launchEmit(downloadFlow, this) }
        }.on<ModelDeleteEvent>(EventTypes.delete()) {
            it?.run { launchEmit(deleteFlow, this) }
        }
    }

    fun refreshLanguageList(loadCache: Boolean) {
        // Emit the cached list first, then the freshly loaded one
        if (loadCache) {
            val list = TranslateModelDownloadManager.cachedLanguageList()
            launchEmit(languageListFlow, list)
        }
        launch {
            val list = TranslateModelDownloadManager.languageList()
            emit(getLanguageListFlow(), list)
        }
    }

    fun delete(code: String) {
        TranslateModelDownloadManager.delete(code)
    }

    fun download(code: String) {
        TranslateModelDownloadManager.download(code)
    }
}
