/*
 * Ranks permission rows; the adapter labels Necessary and Recommended rows alike and hides the
 * label for Normal rows.
 */
package com.elnoza.floatingclock.partPermission.adapter

enum class PermissionType {
    Necessary,
    Recommended,
    Normal,
}
