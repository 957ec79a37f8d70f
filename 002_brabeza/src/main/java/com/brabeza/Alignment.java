package com.brabeza;

/**
 * How a column aligns its cells.
 */
public enum Alignment {
	LEFT,
	CENTER,
	RIGHT
}
