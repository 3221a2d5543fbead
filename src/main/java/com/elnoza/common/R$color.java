/*
 * Holds the integer resource IDs of the shared colors, one public static field per color, so code
 * can refer to them by name; the private constructor prevents instances.
 */
package com.elnoza.common;

public final class R$color {

    private R$color() {
    }

    public static int bgDefault = 0x7f060029;

    public static int bgToolbar = 0x7f060034;

    public static int colorAccent = 0x7f06004b;

    public static int colorPrimary = 0x7f060053;

    public static int colorPrimaryDark = 0x7f060054;

    public static int textPrimary = 0x7f060455;

    public static int textQuaternary = 0x7f060456;

    public static int textSecondary = 0x7f060457;

    public static int textTertiary = 0x7f060458;
}
