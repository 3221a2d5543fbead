// Stand-in for the Rive Android runtime's app.rive.runtime.kotlin.core.PlayableInstance: the
// animation handle passed to RiveFileController.Listener callbacks.
package app.rive.runtime.kotlin.core

interface PlayableInstance
