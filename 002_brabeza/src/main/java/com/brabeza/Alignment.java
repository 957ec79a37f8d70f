/*
 * Maps each column alignment to its SwingConstants value, which getJLabelAlign returns for a
 * label's horizontal alignment.
 */
package com.brabeza;

import javax.swing.SwingConstants;

/**
 * How a column aligns its cells.
 */
public enum Alignment {
	LEFT(SwingConstants.LEFT),
	CENTER(SwingConstants.CENTER),
	RIGHT(SwingConstants.RIGHT);

	private final int swingAlignment;

	private Alignment(int swingAlignment) {
		this.swingAlignment = swingAlignment;
	}

	/** The alignment as a Swing label takes it. */
	public int getJLabelAlign() {
		return swingAlignment;
	}
}
