/*
 * Marks a class, and the annotation is kept at runtime so it can be checked by reflection.
 */
package com.elnoza.floatingclock.utils

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ProhibitAD
