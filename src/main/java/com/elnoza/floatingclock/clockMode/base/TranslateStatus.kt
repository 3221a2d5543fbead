/*
 * Lists the states a translation can be in, from idle through its possible outcomes.
 */
package com.elnoza.floatingclock.clockMode.base

enum class TranslateStatus {
    Idle,
    Translating,
    Success,
    Failed,
    Sensitive,
    NoModel
}
