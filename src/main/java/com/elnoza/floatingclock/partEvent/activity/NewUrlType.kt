/*
 * Enum of three constants whose ordinals run Clipboard 0, Direct 1, LinkSelect 2.
 */
package com.elnoza.floatingclock.partEvent.activity

enum class NewUrlType {
    Clipboard,
    Direct,
    LinkSelect,
}
