/*
 * Two-valued choice with no data or behaviour of its own.
 */
package com.brabeza.view;

/**
 * What the value entry dialog asks for: a date or an amount of money.
 */
public enum ScaleMode {
	DATE, MONEY
}
