/*
 * Builds the view-model factory lazily: each invoke calls the given provider and wraps its factory
 * in an UploadVMFactory bound to the activity.
 */
package com.elnoza.floatingclock.partHome.activity

import androidx.lifecycle.ViewModelProvider

import com.elnoza.mvvm.base.BaseMvvmActivity

class FeedbackActivitySpecialInlinedViewModelsDefaultClosure2(
    private val factoryProvider: () -> ViewModelProvider.Factory,
    private val activity: BaseMvvmActivity<*>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = UploadVMFactory(factoryProvider(), activity)
}
