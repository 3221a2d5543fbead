/*
 * Supplies creation extras for building a ViewModel, preferring a caller-provided source over the
 * activity's defaults.
 */
package com.elnoza.floatingclock.partLink.activity

import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.mvvm.base.BaseMvvmActivity

class ExtrasProducer(
    private val producer: Function0<CreationExtras?>?,
    private val activity: BaseMvvmActivity<*>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The activity defaults are used both when no producer was given and when the producer
        // returns null.
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras

    }

}
