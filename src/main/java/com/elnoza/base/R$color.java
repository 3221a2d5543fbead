/*
 * Holds the static int identifier for the default background color resource; it cannot be
 * instantiated.
 */
package com.elnoza.base;

/** values color resource ids. */
public final class R$color {
	/** bgDefault */
	public static int bgDefault = 2131099689;

	private R$color() {
	}
}
