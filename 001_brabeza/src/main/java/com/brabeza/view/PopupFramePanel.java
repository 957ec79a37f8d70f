/*
 * Hands all painting to the owning drop-down button's paintFrame, so the panel draws nothing of
 * its own, not even a background.
 */
package com.brabeza.view;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Content of a drop-down button's popup window; the button paints its frame.
 */
class PopupFramePanel extends JPanel {

	private final DropDownButton owner;

	PopupFramePanel(DropDownButton owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		owner.paintFrame(g);
	}
}
