/*
 * Gives each code purpose a fixed integer held in value.
 */
package com.elnoza.floatingclock.partGeneral

enum class CodeType(val value: Int) {
    Register(1),
    ResetPassword(2),
    DeleteAccount(3),
}
