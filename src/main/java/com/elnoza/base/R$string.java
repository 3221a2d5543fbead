/*
 * Holds static int identifiers for copy-success, ellipsis and network-error string resources; it
 * cannot be instantiated.
 */
package com.elnoza.base;

/** values string resource ids. */
public final class R$string {
	public static int copySuccess = 2131886214;

	public static int ellipsize = 2131886262;

	public static int netError = 2131886762;

	private R$string() {
	}
}
