/*
 * Holds integer identifiers for XML resources as static fields, read without an instance.
 */
package com.elnoza.clock;

public final class R$xml {
	public static int data_extraction_rules = 2132082690;
	public static int file_provider = 2132082692;
	public static int network_security_config = 2132082699;
	public static int shortcuts = 2132082701;
	public static int widget = 2132082703;

	/**
	 * Private constructor stops instances from being created.
	 */
	private R$xml() {
	}
}
