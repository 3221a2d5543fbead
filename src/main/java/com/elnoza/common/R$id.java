/*
 * Holds integer resource IDs for two tags and the toolbar view.
 */
package com.elnoza.common;

public final class R$id {

    private R$id() {
    }

    public static int tag_binding = 0x7f0a0596;

    public static int tag_item = 0x7f0a0599;

    public static int toolbar = 0x7f0a05fd;
}
