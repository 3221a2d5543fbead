/*
 * Immutable value holding an enabled flag, a type code and a count; the constructor takes enabled
 * first, unlike the field order.
 */
package com.elnoza.floatingclock.partHome.mvvm.vm;

/**
 * 列表项错误标签
 */
public final class ListErrorTag {
    public final int type;
    public final int count;
    public final boolean enabled;

    public ListErrorTag(boolean enabled, int type, int count) {
        this.enabled = enabled;
        this.type = type;
        this.count = count;
    }

    public final int getType() {return this.type;}
    public final int getCount() {return this.count;}
    public final boolean isEnabled() {return this.enabled;}
}
