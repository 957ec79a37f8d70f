/*
 * Kinds of operating system, with two Windows versions kept apart from other Windows.
 */
package com.brabeza.view;

/**
 * The operating system the program runs on.
 */
public enum Platform {
	WindowsVista,
	Windows7,
	Windows,
	Mac,
	Linux,
	Unix
}
