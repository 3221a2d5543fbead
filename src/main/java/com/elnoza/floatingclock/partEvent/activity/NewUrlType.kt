package com.elnoza.floatingclock.partEvent.activity

private enum class NewUrlType {
    Clipboard,
    Direct,
    LinkSelect,
}
