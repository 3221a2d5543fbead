/*
 * Names three outcome states, Pending, Ready and Unavailable, as constants.
 */
package com.elnoza.floatingclock.partSplash.helper

enum class SplashAdResult {
    Pending,
    Ready,
    Unavailable
}
