/*
 * Holds a wxCode string together with a message string, both fixed after construction.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.vm

class AccountBoundInfo(
    val wxCode: String,
    val message: String
)
