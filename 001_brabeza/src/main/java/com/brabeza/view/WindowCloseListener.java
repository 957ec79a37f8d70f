/*
 * On window closing, saves the main window's position. It does so only when SPVFrame.instance is
 * set and isLoaded returns true.
 */
package com.brabeza.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Keeps the main window's place in the preferences when the window is
 * closed, as the exit commands do; the window itself exits the program.
 */
class WindowCloseListener extends WindowAdapter {

	WindowCloseListener() {
		super();
	}

	@Override
	public void windowClosing(WindowEvent e) {
		SPVFrame frame = SPVFrame.instance;
		if (null != frame && frame.isLoaded()) {
			frame.saveWindowPosition();
		}
	}
}
