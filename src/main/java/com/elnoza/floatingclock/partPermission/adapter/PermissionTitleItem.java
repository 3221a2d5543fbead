/*
 * Permission list entry carrying only an index, fixed at construction and read through a getter.
 */
package com.elnoza.floatingclock.partPermission.adapter;

/**
 * 代表列表中权限标题的类。
 */
public final class PermissionTitleItem extends PermissionListItem {

    public final int index;

    public PermissionTitleItem(int index) {
        this.index = index;
    }

    public final int getIndex() {return index;}
}
