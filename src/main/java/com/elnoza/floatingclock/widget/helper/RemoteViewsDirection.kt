/*
 * Lists nine anchor positions: four corners, four edge centers, and the center.
 */
package com.elnoza.floatingclock.widget.helper

enum class RemoteViewsDirection {
    LEFT_TOP,
    RIGHT_TOP,

    LEFT_BOTTOM,
    RIGHT_BOTTOM,
    LEFT_CENTER,
    RIGHT_CENTER,
    TOP_CENTER,
    BOTTOM_CENTER,
    CENTER;
}
