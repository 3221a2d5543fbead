/*
 * Holds integer resource IDs for two shared strings; not instantiable.
 */
package com.elnoza.common;

public final class R$string {

    private R$string() {
    }

    public static int dirName = 0x7f0c00b0;

    public static int netError = 0x7f0c02aa;
}
