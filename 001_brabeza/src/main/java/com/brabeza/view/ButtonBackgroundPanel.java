/*
 * Lets a drop-down button paint the whole face of this panel, so the panel draws nothing of its
 * own.
 */
package com.brabeza.view;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Face of a drop-down button; the button paints its background (lit while its
 * popup is open).
 */
class ButtonBackgroundPanel extends JPanel {

	private final DropDownButton owner;

	ButtonBackgroundPanel(DropDownButton owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Hands all painting to the owner, in place of the usual JPanel background fill.
		owner.paintBackground(g);
	}
}
