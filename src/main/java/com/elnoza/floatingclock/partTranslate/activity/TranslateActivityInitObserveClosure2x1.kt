/*
 * Keeps the two language labels on the translate screen in step with ToolTranslate: each time the
 * collected Unit flow emits, the labels are reset from the current source and target languages.
 */
package com.elnoza.floatingclock.partTranslate.activity

import com.elnoza.floatingclock.clockMode.ToolTranslate
import kotlinx.coroutines.flow.FlowCollector

class TranslateActivityInitObserveClosure2x1(val activity: TranslateActivity) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        refreshLanguageLabels(value)
    }

    /**
     * The emitted Unit is not used; each emission just triggers a re-read of ToolTranslate.
     */
    suspend fun refreshLanguageLabels(it: Unit) {
        activity.binding.txtTranslateFrom.text =
            ToolTranslate.translateFrom.initial
        activity.binding.txtTranslateTo.text =
            ToolTranslate.translateTo.initial
    }
}
