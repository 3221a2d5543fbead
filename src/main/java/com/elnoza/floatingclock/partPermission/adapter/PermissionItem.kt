/*
 * Adapts a permission into a list row with a display type, an optional click action, and display
 * fields and state forwarded from the permission.
 */
package com.elnoza.floatingclock.partPermission.adapter

import com.elnoza.floatingclock.dialog.permission.PermissionItem as Permission

class PermissionItem(
    val permission: Permission,
    val type: PermissionType,
    val function: ((Permission) -> Unit)? = null
) : PermissionListItem() {

    /**
     * Reads description. The adapter shows message, which is the permission's title, in txtTitle
     * and shows this value in txtMessage.
     */
    val title: CharSequence get() = permission.description

    val iconRes: Int get() = permission.iconRes

    val message: CharSequence get() = permission.title

    fun isGranted(): Boolean = permission.isGranted

    fun isSettingRequired(): Boolean = permission.isOptional
}
