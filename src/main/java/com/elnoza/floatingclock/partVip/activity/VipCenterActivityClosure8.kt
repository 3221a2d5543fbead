/*
 * Yields the CreationExtras used to create a view model, using the optional producer first and the
 * activity's default extras as fallback.
 */
package com.elnoza.floatingclock.partVip.activity

import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.mvvm.base.BaseMvvmActivity

class VipCenterActivityClosure8(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: BaseMvvmActivity<*>
) : () -> CreationExtras {
    /**
     * With a producer passed in, the activity's defaults are never read.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
