/*
 * A static field, so it starts false and is shared by the whole program.
 */
package com.brabeza.view;

/**
 * Whether the print preview runs in debug mode; it does not.
 */
public class AppFlags {

	static boolean debugMode;
}
