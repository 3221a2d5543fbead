/*
 * Pairs an event code with a callback, and exposes the code's name and numeric value.
 */
package com.elnoza.common.base

import eventcode.StringEnum

class EventBinding(
    val code: StringEnum,
    onEvent: (Any?) -> Unit
) {
    val callback = { msg: Any? ->
        onEvent(msg)
    }

    fun getCodeName(): String {
        return code.codeName()
    }

    fun getCodeValue(): Int {
        return code.codeValue()
    }
}
