/*
 * Holds one package-private static int, zero unless assigned elsewhere.
 */
package com.brabeza.view;

/**
 * A flag the link navigator reads; it stays 0.
 */
public class Debug {

	static int controlFlag;
}
