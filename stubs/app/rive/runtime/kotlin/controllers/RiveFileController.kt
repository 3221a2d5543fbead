// Stand-in for the Rive Android runtime's app.rive.runtime.kotlin.controllers.RiveFileController:
// only its Listener interface, which RiveAnimationView.registerListener accepts. All callbacks
// default to doing nothing.
package app.rive.runtime.kotlin.controllers

import app.rive.runtime.kotlin.core.PlayableInstance

class RiveFileController private constructor() {
    interface Listener {
        fun notifyPlay(animation: PlayableInstance) {}

        fun notifyPause(animation: PlayableInstance) {}

        fun notifyStop(animation: PlayableInstance) {}

        fun notifyLoop(animation: PlayableInstance) {}

        fun notifyStateChanged(stateMachineName: String, stateName: String) {}
    }
}
