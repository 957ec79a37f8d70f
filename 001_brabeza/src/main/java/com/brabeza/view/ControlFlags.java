/*
 * Holds one static flag, false unless it is set elsewhere.
 */
package com.brabeza.view;

/**
 * A flag the annotation dialog reads; it stays false.
 */
public class ControlFlags {

	static boolean flag;
}
