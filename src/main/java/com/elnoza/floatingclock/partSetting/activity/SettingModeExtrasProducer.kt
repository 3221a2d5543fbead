/*
 * When invoked, returns the given extras producer's CreationExtras if a producer was passed, or
 * else falls back to the activity's defaultViewModelCreationExtras.
 */
package com.elnoza.floatingclock.partSetting.activity

import androidx.lifecycle.viewmodel.CreationExtras

import com.elnoza.mvvm.base.BaseMvvmActivity

internal class SettingModeExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: BaseMvvmActivity<*>
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
