/*
 * Marker annotation for hot-event type integers, kept in source only.
 */
package com.elnoza.floatingclock.partHome.helper.recommend

@Retention(AnnotationRetention.SOURCE)
annotation class HotEventType
