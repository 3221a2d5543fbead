/*
 * Pairs a launcher icon resource with its activity alias component name.
 */
package com.elnoza.floatingclock.partGeneral

data class AppIcon(val icon: Int, val name: String)
