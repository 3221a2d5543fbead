/*
 * Enumerates the two login page kinds a login screen switches between.
 */
package com.elnoza.floatingclock.partUser.helper

enum class LoginPageType {
    Wechat, Account
}
