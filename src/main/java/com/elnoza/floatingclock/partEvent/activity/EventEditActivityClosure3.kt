/*
 * Supplies CreationExtras for ViewModel creation, taking them from the given provider when one is
 * passed and otherwise from the activity's defaults.
 */
package com.elnoza.floatingclock.partEvent.activity

import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.mvvm.base.BaseMvvmActivity

class EventEditActivityClosure3(
        private val extrasProvider: (() -> CreationExtras)?,
        private val activity: BaseMvvmActivity<*>) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
}
