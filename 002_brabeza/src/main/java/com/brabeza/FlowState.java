/*
 * Holds one static flag shared program-wide, initially false.
 */
package com.brabeza;

/**
 * A flag that the default filter criterion toggles.
 */
public class FlowState {

	static boolean flag;
}
