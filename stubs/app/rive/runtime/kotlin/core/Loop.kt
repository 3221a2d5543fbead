// Stand-in for the Rive Android runtime's app.rive.runtime.kotlin.core.Loop (the renderer is not
// rebuilt; only the value the app uses).
package app.rive.runtime.kotlin.core

enum class Loop { LOOP }
