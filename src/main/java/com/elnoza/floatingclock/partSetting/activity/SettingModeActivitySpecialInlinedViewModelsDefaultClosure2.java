/*
 * Lazily supplies a ViewModel factory: each invoke asks the stored producer for a base factory and
 * wraps it, together with the activity, in a ClockModeVMFactory.
 */
package com.elnoza.floatingclock.partSetting.activity;

import androidx.lifecycle.ViewModelProvider;

import com.elnoza.mvvm.base.BaseMvvmActivity;

import kotlin.jvm.functions.Function0;

public final class SettingModeActivitySpecialInlinedViewModelsDefaultClosure2 implements Function0 {
    public final Function0 factoryProducer;
    public final BaseMvvmActivity activity;

    public SettingModeActivitySpecialInlinedViewModelsDefaultClosure2(Function0 function, BaseMvvmActivity activity) {
        factoryProducer = function;
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The producer runs on each invoke, never in the constructor, and its result must be a
        // ViewModelProvider.Factory or the cast throws.
        ViewModelProvider.Factory factory = (ViewModelProvider.Factory) factoryProducer.invoke();
        return new ClockModeVMFactory(factory, activity);
    }
}
