/*
 * Saves the frame's size after resizes and its position after moves, but only once the frame
 * reports that it is loaded.
 */
package com.brabeza.view;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the main window's size and place in the preferences when the user
 * resizes or moves it, once a document has been opened.
 */
class ComponentResizeListener extends ComponentAdapter {

	final SPVFrame frame;

	ComponentResizeListener(SPVFrame frame) {
		super();
		this.frame = frame;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Until then, sizing done while the window is being set up is not written to the
		// preferences.
		if (frame.isLoaded()) {
			frame.saveWindowSize();
		}
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		if (frame.isLoaded()) {
			frame.saveWindowPosition();
		}
	}
}
