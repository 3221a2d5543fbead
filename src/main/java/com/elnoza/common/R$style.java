/*
 * Holds integer resource IDs for the AppTheme and TransTheme styles.
 */
package com.elnoza.common;

public final class R$style {

    private R$style() {
    }

    public static int AppTheme = 0x7f0d0011;

    public static int TransTheme = 0x7f0d037f;
}
