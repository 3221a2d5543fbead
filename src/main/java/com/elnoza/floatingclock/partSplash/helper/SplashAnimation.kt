/*
 * Names three animation choices, None, First and Second, as constants.
 */
package com.elnoza.floatingclock.partSplash.helper

enum class SplashAnimation {
    None,
    First,
    Second
}
