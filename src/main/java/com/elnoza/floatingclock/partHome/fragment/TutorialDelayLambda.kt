/*
 * Waits one second, then shows the mode tutorial through modeTutorialHelper.
 */
package com.elnoza.floatingclock.partHome.fragment

import kotlinx.coroutines.delay

internal suspend fun ClockFragment.showTutorialAfterDelay() {
    delay(1000)
    modeTutorialHelper.show()
}
