/*
 * A panel whose background is painted entirely by the ribbon that owns it.
 */
package com.brabeza.view;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Strip between the ribbon's tab and the content; its background is painted by
 * the ribbon.
 */
class TabBarPanel extends JPanel {

	private final RibbonBar owner;

	TabBarPanel(RibbonBar owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// super.paintComponent is not called, so the panel's own background fill is skipped and
		// the ribbon's painting replaces it.
		owner.paintTabBarBackground(g);
	}
}
