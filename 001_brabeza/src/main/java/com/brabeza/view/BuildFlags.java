/*
 * Holds one package-wide switch that stays false unless other code sets it.
 */
package com.brabeza.view;

/**
 * Whether the data folders trace what they do; they do not.
 */
public class BuildFlags {

	static boolean verbose;
}
