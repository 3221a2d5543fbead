/*
 * Calls refreshTime on the activity bound at construction.
 */
package com.elnoza.floatingclock.partSetting.activity

internal class SettingTimeSourceActivityTimerClosure2x1(
    receiver: SettingTimeSourceActivity
) : Function0<Unit> by receiver::refreshTime
