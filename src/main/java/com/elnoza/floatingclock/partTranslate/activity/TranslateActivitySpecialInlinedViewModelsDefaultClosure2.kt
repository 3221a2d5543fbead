/*
 * Lazily supplies the activity's view-model factory: each call invokes the given function for a
 * base factory and wraps it in TranslateViewModelFactory tied to the given activity.
 */
package com.elnoza.floatingclock.partTranslate.activity

import androidx.lifecycle.ViewModelProvider
import com.elnoza.mvvm.base.BaseMvvmActivity

class TranslateActivitySpecialInlinedViewModelsDefaultClosure2(
    val function: () -> ViewModelProvider.Factory,
    val activity: BaseMvvmActivity<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = function.invoke()
        return TranslateViewModelFactory(factory, activity)
    }
}
