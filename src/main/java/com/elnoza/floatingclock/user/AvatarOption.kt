/*
 * Describes one built-in avatar and the "#name" tag that refers to it.
 */
package com.elnoza.floatingclock.user

class AvatarOption(val name: String, val resId: Int, val enabled: Boolean) {

    fun getHashTag(): String = "#$name"
}
