/*
 * DEFAULT and REQUIRED both require a token; only NONE does not.
 */
package com.elnoza.common.network.annotation

enum class AuthPolicy {
    DEFAULT, REQUIRED, NONE;

    fun isTokenRequired(): Boolean = when (this) {
        DEFAULT -> true
        REQUIRED -> true
        NONE -> false
    }
}
