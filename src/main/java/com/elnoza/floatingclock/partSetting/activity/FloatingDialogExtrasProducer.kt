/*
 * Supplies CreationExtras for creating a view model: the caller's producer result when a producer
 * was given, otherwise the activity's defaultViewModelCreationExtras.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.mvvm.base.BaseMvvmActivity

internal class FloatingDialogExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: BaseMvvmActivity<*>
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
