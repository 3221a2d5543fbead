/*
 * Requests runtime permissions through XXPermissions. If every listed permission is already held,
 * it calls onSuccess at once; otherwise it runs the library request inside tryOrNull. The
 * single-permission form only wraps its argument in a one-element list.
 */
package com.elnoza.floatingclock.utils

import android.app.Activity
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import logging.tryOrNull
/**
 * 权限管理辅助类
 */
object PermissionHelper {

    /**
     * 请求权限
     * @param activity 当前Activity
     * @param permission 权限
     * @param onSuccess 请求成功回调
     * @param onFailed 请求失败回调
     */
    fun requestPermission(
        activity: Activity,
        permission: String,
        onSuccess: () -> Unit,
        onFailed: () -> Unit? = { },
    ) {
        requestPermissions(
            activity = activity,
            permissionList = listOf(permission),
            onSuccess = onSuccess,
            onFailed = onFailed,
        )
    }

    /**
     * 请求权限集合
     */
    fun requestPermissions(
        activity: Activity,
        permissionList: List<String>,
        onSuccess: () -> Unit,
        onFailed: () -> Unit? = { },
    ) {
        if (!XXPermissions.isHasPermission(activity, permissionList)) {
            tryOrNull {
                XXPermissions.with(activity)
                    .permission(permissionList)
                    .request(object : OnPermission {
                        // onSuccess fires only when all is true, so a partial grant triggers
                        // nothing from this callback.
                        override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                            if (all) {
                                onSuccess.invoke()
                            }
                        }

                        // The denied list and the quick flag are ignored; any call here just
                        // invokes onFailed.
                        override fun noPermission(
                            denied: MutableList<String>,
                            quick: Boolean,
                        ) {
                            onFailed.invoke()
                        }
                    })
            }
        } else {
            // Runs synchronously, before requestPermissions returns.
            onSuccess.invoke()
        }
    }
}
