package com.elnoza.floatingclock

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.elnoza.clock.R
import com.elnoza.floatingclock.cache.CacheData
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Not a test: the README's start command. Starts the app from its launcher alias on a first
 * launch, with the replacement server running on this machine and the app pointed at it, prints each
 * screen it goes to and what it shows, and accepts the terms when asked.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        CacheData.agreedToAgreement = false
        println("== replacement server: ${Launcher.useReplacementServer().url}")
        var intent: Intent? = Launcher.launcherIntent()
        var screens = 0
        while (intent != null && screens++ < 6) {
            val activity: Activity = try {
                Launcher.start(intent).get()
            } catch (e: ClassNotFoundException) {
                println("== ${intent.component?.className}: not in the build yet")
                break
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
            println("== ${activity.javaClass.simpleName}")
            Launcher.texts(activity.window.decorView).forEach { println("   $it") }
            activity.findViewById<TextView?>(R.id.txtAgree)?.takeIf { it.isShown }?.let {
                println("   -> tap ${it.text}")
                it.performClick()
            }
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
