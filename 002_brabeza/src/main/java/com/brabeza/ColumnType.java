/*
 * Column reads tables by these ordinals, so reordering the constants changes its answers.
 */
package com.brabeza;

/**
 * The kind of value a field holds, as the tables show it.
 */
public enum ColumnType {
	NODE,
	STRING,
	DATE_SHORT,
	NUMBER,
	CURRENCY,
	DURATION,
	WORK,
	BOOLEAN,
	/** Resource names. */
	RESOURCES,
	/** A hyperlink's address. */
	LINK
}
