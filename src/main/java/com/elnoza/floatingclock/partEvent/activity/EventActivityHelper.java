/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.elnoza.floatingclock.partEvent.activity;

public abstract class EventActivityHelper {}
