/*
 * Relays two bus events to a screen as shared flows: translation status updates and a bare signal
 * that the translate language changed.
 */
package com.elnoza.floatingclock.partTranslate.mvvm.vm

import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.clockMode.base.TranslateStatus
import kotlinx.coroutines.flow.SharedFlow
import event.EventBus

class TranslateVM : BaseViewModel() {
    private val languageFlow = generateSharedFlow<Unit>(1)
    private val translateFlow = generateSharedFlow<TranslateStatus>(1)

    fun getTranslateFlow(): SharedFlow<TranslateStatus> = translateFlow
    fun getLanguageFlow(): SharedFlow<Unit> = languageFlow

    override fun EventBinder.onEventReceived(): EventBinder? {
        // A payload that is not a TranslateStatus fails the safe cast and is ignored.
        return addHandler(EventBus.getStateKey()) {
            (it as? TranslateStatus)?.run { launchEmit(translateFlow, this) }
        }.addHandler(EventBus.translateLanguageEvent()) {
            // The event payload is discarded; collectors get only a Unit signal.
            launchEmit(languageFlow)
        }
    }
}
