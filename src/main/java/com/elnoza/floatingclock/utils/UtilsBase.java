/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.elnoza.floatingclock.utils;

public abstract class UtilsBase {}
