/*
 * Holds the integer resource ID of the toolbar height dimension; not instantiable.
 */
package com.elnoza.common;

public final class R$dimen {

    private R$dimen() {
    }

    public static int toolbarHeight = 0x7f07041d;
}
