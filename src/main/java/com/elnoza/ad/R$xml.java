/*
 * Holds static int identifiers for xml resource files that the ad package looks up by name; the
 * private constructor prevents instantiation.
 */
package com.elnoza.ad;

/** xml resource file ids. */
public final class R$xml {
	/** file_paths.xml */
	public static int file_paths = 2132082691;

	/** gdt_file_path.xml */
	public static int gdt_file_path = 2132082693;

	/** sigmob_provider_paths.xml */
	public static int sigmob_provider_paths = 2132082702;

	private R$xml() {
	}
}
