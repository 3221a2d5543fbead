/*
 * Collects Boolean values for a RegisterActivity and finishes that activity whenever one arrives.
 */
package com.elnoza.floatingclock.partUser.activity

import kotlinx.coroutines.flow.FlowCollector

class RegisterActivityInitObserveClosure1x1(private val activity: RegisterActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = handleResult(value)

    suspend fun handleResult(result: Boolean) {
        // The value is ignored, so true and false both close the activity.
        activity.finish()

    }

}
