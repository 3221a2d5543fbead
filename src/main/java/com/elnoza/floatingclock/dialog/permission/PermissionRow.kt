/*
 * Pairs one permission with the view binding of its list row.
 */
package com.elnoza.floatingclock.dialog.permission

import com.elnoza.clock.databinding.ItemPermissionDialogBinding

class PermissionRow(
    val binding: ItemPermissionDialogBinding,
    val permission: PermissionItem,
)
