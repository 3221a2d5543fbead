package com.elnoza.floatingclock.partTranslate.mvvm.vm

import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.clockMode.base.TranslateStatus
import kotlinx.coroutines.flow.SharedFlow
import event.EventTypes

class TranslateVM : BaseViewModel() {
    private val languageFlow = generateSharedFlow<Unit>(1)
    private val translateFlow = generateSharedFlow<TranslateStatus>(1)

    fun getTranslateFlow(): SharedFlow<TranslateStatus> = translateFlow
    fun getLanguageFlow(): SharedFlow<Unit> = languageFlow

    override fun EventBinder.onEventReceived(): EventBinder? {
        return on<TranslateStatus>(EventTypes.translate()) {
            it?.run { launchEmit(translateFlow, this) }
        }.on<Unit>(EventTypes.language()) {
            it?.run { launchEmit(languageFlow) }
        }
    }
}
