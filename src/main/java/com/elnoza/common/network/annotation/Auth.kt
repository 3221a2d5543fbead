/*
 * Marks a function, visible at runtime, with the AuthPolicy that applies to it.
 */
package com.elnoza.common.network.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Auth(val policy: AuthPolicy)
