/*
 * enableEvents lets processMouseEvent see mouse events even when no listener is attached. Clicks
 * reach the ribbon's handleTitleClick before the normal listener dispatch, and painting is left
 * entirely to the ribbon, with no panel background.
 */
package com.brabeza.view;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Title bar of the ribbon window: its background is painted by the ribbon, and
 * a click on it goes to the ribbon (a double click maximises or restores).
 */
class TopPanel extends JPanel {

	private final RibbonBar owner;

	TopPanel(RibbonBar owner) {
		super();
		this.owner = owner;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	@Override
	protected void paintComponent(Graphics g) {
		owner.paintTopBackground(g);
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_CLICKED) {
			owner.handleTitleClick(e);
		}
		super.processMouseEvent(e);
	}
}
