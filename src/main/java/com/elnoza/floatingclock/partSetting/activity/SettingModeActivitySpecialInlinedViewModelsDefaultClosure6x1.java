/*
 * Decorates another ViewModelProvider.Factory: creation is handed to the wrapped factory, and a
 * model that turns out to be a SettingModeVM is given to the activity's registerViewModel before
 * it is returned. Models of other types pass through unchanged. Both create overloads follow this
 * path, and only the one taking CreationExtras can forward them.
 */
package com.elnoza.floatingclock.partSetting.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.elnoza.floatingclock.partSetting.mvvm.vm.SettingModeVM;
import com.elnoza.mvvm.base.BaseMvvmActivity;

import viewmodel.ViewModelCompat;

public final class SettingModeActivitySpecialInlinedViewModelsDefaultClosure6x1 implements ViewModelProvider.Factory {
    public final ViewModelProvider.Factory factory;
    public final BaseMvvmActivity activity;

    public SettingModeActivitySpecialInlinedViewModelsDefaultClosure6x1(ViewModelProvider.Factory factory,
            BaseMvvmActivity activity) {
        this.factory = factory;
        this.activity = activity;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        T model;
        // Use the extras-aware create only when the wrapped factory supports it
        if (ViewModelCompat.INSTANCE.supportsExtras(factory)) {
            model = factory.create(modelClass, extras);
        } else {
            model = factory.create(modelClass);
        }
        // Registration happens only for SettingModeVM, because the instanceof check yields null
        // for any other type and for a null model.
        SettingModeVM vm = model instanceof SettingModeVM ? (SettingModeVM) model : null;
        if (vm != null) {
            activity.registerViewModel(vm);
        }
        return model;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // No extras are available in this overload, so the wrapped factory's plain create is used.
        T model = factory.create(modelClass);
        SettingModeVM vm = model instanceof SettingModeVM ? (SettingModeVM) model : null;
        if (vm != null) {
            activity.registerViewModel(vm);
        }
        return model;
    }
}
