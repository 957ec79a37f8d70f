/*
 * Moves an undecorated frame by the distance the mouse travels. A press records the screen point.
 * Each drag moves the window by the change and records the new point. A release clears the point.
 */
package com.brabeza.view;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Lets the user move a window without a system frame by dragging the ribbon's
 * title bar.
 */
class WindowDragger extends MouseAdapter {

	private final JFrame frame;
	private Point start;

	WindowDragger(JFrame frame) {
		super();
		this.frame = frame;
	}

	/** Makes the given title bar drag the window. */
	public void install(JComponent topPanel) {
		// On a decorated frame install adds no listener.
		if (!frame.isUndecorated()) {
			return;
		}
		topPanel.addMouseListener(this);
		topPanel.addMouseMotionListener(this);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		start = e.getLocationOnScreen();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		start = null;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Nothing moves without a recorded press or while the window is maximized. Screen
		// coordinates are used because the title bar moves with the window, so its own coordinates
		// would barely change.
		if (start == null || (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH) {
			return;
		}
		Point now = e.getLocationOnScreen();
		Point location = frame.getLocation();
		frame.setLocation(location.x + now.x - start.x, location.y + now.y - start.y);
		// Moving start forward makes each drag add only the latest step. A press at 100, then
		// drags to 110 and 115, moves the window 10 and then 5.
		start = now;
	}
}
