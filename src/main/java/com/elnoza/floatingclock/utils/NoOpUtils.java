/*
 * Singleton exposing one method that takes nothing and does nothing.
 */
package com.elnoza.floatingclock.utils;

/**
 * 空操作实现。
 */
public final class NoOpUtils {
    public static final NoOpUtils INSTANCE = new NoOpUtils();

    /**
     * 一个什么都不做的函数。
     */
    public final void doNothing() { }
}
