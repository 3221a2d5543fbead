/*
 * Bridges a callback-based Task to coroutines by registering success, failure and cancel listeners
 * that resume the suspended caller. Each listener checks isActive first, so a coroutine that is
 * already cancelled or resumed is left alone.
 */
package com.elnoza.translate

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import com.huawei.hmf.tasks.Task

// Suspends until the task succeeds, fails or is cancelled
suspend fun <T> Task<T>.await(): T {
    return suspendCancellableCoroutine { continuation ->
        val task = this@await
        task
            .addOnSuccessListener { result ->
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
            .addOnFailureListener { exception ->
                if (continuation.isActive) {
                    continuation.resumeWithException(exception)
                }
            }
            .addOnCanceledListener {
                if (continuation.isActive) {
                    // A cancelled task surfaces as a CancellationException, which callers treat
                    // like coroutine cancellation.
                    continuation.resumeWithException(CancellationException("Task $task was cancelled normally."))
                }
            }
    }
}
