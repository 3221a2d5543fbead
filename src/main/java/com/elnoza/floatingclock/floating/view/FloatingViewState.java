/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.elnoza.floatingclock.floating.view;

public abstract class FloatingViewState {}
