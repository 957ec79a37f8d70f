/*
 * Consumes Alt key events only while ribbon mode is on and this frame is the active window;
 * returning true stops the focus manager from dispatching them further, while false lets every
 * other key and window behave as usual.
 */
package com.brabeza.view;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/**
 * In the ribbon window the menu bar is kept but has no size: a lone Alt key
 * would select that hidden menu and take the keyboard.
 */
class AltKeyDispatcher implements KeyEventDispatcher {

	final SPVFrame frame;
	final KeyboardFocusManager manager;

	AltKeyDispatcher(SPVFrame frame, KeyboardFocusManager manager) {
		this.frame = frame;
		this.manager = manager;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_ALT || !SPVFrame.isRibbonMode()) {
			return false;
		}
		return manager.getActiveWindow() == frame;
	}
}
