/*
 * Holds the integer resource ID of the font_family font; not instantiable.
 */
package com.elnoza.common;

public final class R$font {

    private R$font() {
    }

    public static int font_family = 0x7f090003;
}
