/*
 * Runtime marker that ETagHelper checks to enable If-None-Match handling for a method's requests.
 */
package com.elnoza.common.network.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ETag
