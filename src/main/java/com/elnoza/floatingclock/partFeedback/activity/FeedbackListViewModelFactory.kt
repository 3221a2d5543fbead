/*
 * Wraps another ViewModel factory. Both create overloads hand creation to it, then register any
 * FeedbackListVM it produces with the given activity before returning it.
 */
package com.elnoza.floatingclock.partFeedback.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.floatingclock.partFeedback.mvvm.vm.FeedbackListVM
import com.elnoza.mvvm.base.BaseMvvmActivity
import viewmodel.ViewModelCompat
class FeedbackListViewModelFactory(private val factory : Factory, private val activity: BaseMvvmActivity<*>) : Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Extras are passed on only when ViewModelCompat reports that the wrapped factory supports
        // them; otherwise they are dropped.
        val viewModel = if (ViewModelCompat.supportsExtras(factory)){
            factory.create(modelClass, extras)
        }else{
            factory.create(modelClass)
        }
        // Other view model types are returned without being registered.
        if(viewModel is FeedbackListVM){
            activity.registerViewModel(viewModel)
        }
        return viewModel
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = factory.create(modelClass)
        if(viewModel is FeedbackListVM){
            activity.registerViewModel(viewModel)
        }
        return viewModel
    }
}
