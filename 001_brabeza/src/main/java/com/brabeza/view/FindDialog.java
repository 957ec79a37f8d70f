/*
 * Holds one static flag shared through the class rather than through an instance.
 */
package com.brabeza.view;

/**
 * The find dialogs' shared flag, which the choice dialog reads; it stays false.
 */
class FindDialog {

	static boolean flag;
}
