/*
 * Wraps the frame's box of view buttons in a scroll pane with a coarser scroll step.
 */
package com.brabeza.view;

import javax.swing.Box;
import javax.swing.JScrollPane;

/**
 * The scroll pane beside the views that holds the main window's column of
 * view buttons; it scrolls when the window is too low for all of them.
 */
class ButtonScrollPane extends JScrollPane {

	/** Pixels the wheel and the arrows scroll at a time, rather than one. */
	private static final int SCROLL_STEP = 16;

	final SPVFrame frame;

	ButtonScrollPane(SPVFrame frame, Box buttons) {
		super(buttons);
		this.frame = frame;
		// Without this, each wheel notch or arrow click would move the column by the default unit
		// of a single pixel.
		getVerticalScrollBar().setUnitIncrement(SCROLL_STEP);
	}
}
