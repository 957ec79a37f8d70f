/*
 * Direction of the timeline's axis; a timeline with no choice of its own uses landscape.
 */
package com.brabeza.view;

/**
 * The way the timeline view lays out its axis: across the page (landscape)
 * or down it (portrait).
 */
public enum Orientation {
	LANDSCAPE,
	PORTRAIT;

	/** The orientation of a timeline that has not been given one. */
	public static Orientation getDefaultOrientation() {
		return LANDSCAPE;
	}
}
