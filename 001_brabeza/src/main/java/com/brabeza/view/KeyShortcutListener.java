/*
 * Handles Escape for the main window by hiding the bottom pane through SPVFrame's static methods,
 * and only while one is shown.
 */
package com.brabeza.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The main window's own key: Escape closes the bottom pane (details,
 * timeline or list) below the current view.
 */
class KeyShortcutListener extends KeyAdapter {

	final SPVFrame frame;

	KeyShortcutListener(SPVFrame frame) {
		super();
		this.frame = frame;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE && SPVFrame.hasBottom()) {
			SPVFrame.hideBottom();
			// Consuming the key keeps other listeners from also acting on it; when no bottom pane
			// is shown the key passes on untouched.
			e.consume();
		}
	}
}
