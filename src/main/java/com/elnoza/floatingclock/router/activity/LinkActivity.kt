/*
 * Opens an incoming link intent with no transition animation. If the agreement has not been
 * accepted, it goes home and closes. Otherwise it enables edge-to-edge drawing, starts a
 * three-second timer that finishes the activity, and routes intent.data through DeepLinkRouter or
 * ActivityNavigator before finishing.
 */
package com.elnoza.floatingclock.router.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.elnoza.base.ext.SdkVersion
import com.elnoza.base.ext.overrideTransition
import com.elnoza.clock.R
import com.elnoza.floatingclock.cache.CacheData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.u2cfu2cf_2
import ui.WindowHelper
import navigation.ActivityNavigator
import navigation.DeepLinkRouter

class LinkActivity : AppCompatActivity(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = u2cfu2cf_2.ʽ()

    override fun onCreate(savedInstanceState: Bundle?) {
        overrideTransition(this, R.anim.no_anim, R.anim.no_anim)
        super.onCreate(savedInstanceState)

        // Portrait is forced only below Android O; from O onward the orientation is left
        // unspecified.
        requestedOrientation = if (SdkVersion.isAtLeastSdk(Build.VERSION_CODES.O)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (!CacheData.agreedToAgreement) {
            ActivityNavigator.goHome(this)
            finish()
            return
        }
        setupEdgeToEdge()
        startTimeout()
        handleIntent()
    }

    var job: Job? = null

    fun setupEdgeToEdge() {
        enableEdgeToEdge()
        WindowHelper.setLightStatusBar(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending timeout so finish is not called after destruction.
        job?.cancel()
    }

    fun startTimeout() {
        job?.cancel()
        job = launch {
            delay(3000)
            finish()
        }
    }

    fun handleIntent() {
        if (DeepLinkRouter.canHandle(intent.data)) {
            if (!DeepLinkRouter.tryOpen(this, intent.data)) {
                ActivityNavigator.goHome(this)
            }
        } else if (isTaskRoot) {
            ActivityNavigator.openLink(this, intent.data)
        } else if (DeepLinkRouter.tryOpen(this, intent.data)) {
            ActivityNavigator.goHome(this)
        }
        // Every branch reaches this line, so the activity closes once routing returns.
        finish()
    }
}
