package com.elnoza.floatingclock.partPermission.adapter;

/**
 * 权限列表项的基类
 */
public abstract class PermissionListItem {}
