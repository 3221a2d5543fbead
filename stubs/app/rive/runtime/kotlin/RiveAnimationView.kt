// Stand-in for the Rive Android runtime's app.rive.runtime.kotlin.RiveAnimationView. The renderer
// is not rebuilt: this is a plain View that draws nothing. It keeps the playback protocol the app
// relies on: play(...) reports notifyPlay to registered listeners (posted on the main Looper), and
// an animation not set to Loop.LOOP "ends" after ONE_SHOT_MS with notifyStop. stop() cancels
// playback without callbacks.
package app.rive.runtime.kotlin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.Alignment
import app.rive.runtime.kotlin.core.Loop
import app.rive.runtime.kotlin.core.PlayableInstance
import java.util.concurrent.CopyOnWriteArrayList

open class RiveAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var alignment: Alignment = Alignment.CENTER

    private var loop: Loop? = null
    private var defaultAnimation: String? = null
    private val listeners = CopyOnWriteArrayList<RiveFileController.Listener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var current: Playing? = null

    private class Playing(val name: String) : PlayableInstance {
        override fun toString() = name
    }

    /** Takes the resource's settings; the file itself is not loaded. */
    fun setRiveResource(
        resId: Int,
        artboardName: String? = null,
        animationName: String? = null,
        stateMachineName: String? = null,
        autoplay: Boolean = true,
        alignment: Alignment = Alignment.CENTER,
        loop: Loop? = null,
    ) {
        this.alignment = alignment
        this.loop = loop
        defaultAnimation = animationName ?: stateMachineName
        if (autoplay) play()
    }

    fun play() {
        play(defaultAnimation ?: "")
    }

    fun play(animationName: String) {
        mainHandler.removeCallbacksAndMessages(null)
        val instance = Playing(animationName)
        current = instance
        mainHandler.post {
            if (current === instance) listeners.forEach { it.notifyPlay(instance) }
        }
        if (loop != Loop.LOOP) {
            mainHandler.postDelayed({
                if (current === instance) {
                    current = null
                    listeners.forEach { it.notifyStop(instance) }
                }
            }, ONE_SHOT_MS)
        }
    }

    fun stop() {
        mainHandler.removeCallbacksAndMessages(null)
        current = null
    }

    fun registerListener(listener: RiveFileController.Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    private companion object {
        const val ONE_SHOT_MS = 1000L
    }
}
