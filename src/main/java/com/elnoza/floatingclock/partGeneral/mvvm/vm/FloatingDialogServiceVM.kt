/*
 * Republishes the floating service's running state and the current floating mode from the event
 * bus as two shared flows. It also lets a screen toggle the floating clock service.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

import androidx.appcompat.app.AppCompatActivity

import com.elnoza.common.base.BaseViewModel
import com.elnoza.common.base.EventBinder
import com.elnoza.floatingclock.floating.base.FloatingMode
import com.elnoza.floatingclock.floating.helper.FloatingDialogHelper

import kotlinx.coroutines.flow.SharedFlow

import event.EventBus
import logging.tryOrNull
class FloatingDialogServiceVM : BaseViewModel() {

    val serviceStatusFlow: SharedFlow<Boolean> = generateSharedFlow<Boolean>(1)
    val floatingModeFlow: SharedFlow<FloatingMode> = generateSharedFlow<FloatingMode>(1)

    override fun EventBinder.onEventReceived(): EventBinder? {
        return bind<Boolean?>(EventBus.serviceStatusKey()) {
            // Null values are skipped, so observers of either flow only ever receive non-null
            // states and modes.
            it?.also {
                launchEmit(serviceStatusFlow, it)
            }
        }.bind<FloatingMode?>(EventBus.floatingModeKey()) {
            it?.also {
                launchEmit(floatingModeFlow, it)
            }
        }
    }

    fun toggleClockService(context: AppCompatActivity) {
        // The toggle runs inside tryOrNull and its result is discarded, so this method gives the
        // caller no success or failure value.
        tryOrNull {
            FloatingDialogHelper.toggle(context)
        }
    }
}
