/*
 * Supplies view-model creation extras lazily: a caller-given provider wins, and the activity's
 * default extras are used when no provider was given.
 */
package com.elnoza.floatingclock.partHome.activity

import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.mvvm.base.BaseMvvmActivity

class FeedbackActivityClosure6(
    private val extrasProvider: (() -> CreationExtras)?,
    private val activity: BaseMvvmActivity<*>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
