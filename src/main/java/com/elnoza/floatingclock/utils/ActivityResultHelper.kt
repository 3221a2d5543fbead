/*
 * Wraps a StartActivityForResult launcher and passes each ActivityResult to the callback from the
 * latest launch call. The launcher is registered while the helper is constructed, so the helper
 * must be created before the activity starts.
 */
package com.elnoza.floatingclock.utils

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class ActivityResultHelper(activity: AppCompatActivity) {

    private val launcher = registerLauncher(activity)

    private var contextProvider: () -> Context = { activity }
    private var resultCallback: ((activityResult: ActivityResult) -> Unit)? = null

    fun registerLauncher(activity: AppCompatActivity): ActivityResultLauncher<Intent> {
        return activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            resultCallback?.invoke(result)
        }
    }

    /**
     * Only one callback is kept, so launching again before a result arrives replaces the earlier
     * caller's callback.
     */
    fun launch(intent: Intent, onResult: (result: ActivityResult) -> Unit) {
        this.resultCallback = onResult
        launcher.launch(intent)
    }
}
