/*
 * Defines seven gravity constants: ALL, the four sides, and the horizontal and vertical axes.
 */
package com.elnoza.floatingclock.widget.helper

enum class RemoteViewsGravity {
    ALL,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    HORIZONTAL,
    VERTICAL;
}
