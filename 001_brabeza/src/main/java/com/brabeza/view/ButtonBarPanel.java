/*
 * Holds a review tab's fold and unfold buttons in a bar that stays one row high.
 */
package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * The bar above the review view's table ({@link TaskTab}) that holds its
 * unfold-all and fold-all buttons ({@link ExpandAction},
 * {@link CollapseAction}).
 */
class ButtonBarPanel extends JPanel {

	/** The tab whose table the buttons fold and unfold. */
	final TaskTab tab;

	ButtonBarPanel(TaskTab tab) {
		super();
		this.tab = tab;
	}

	@Override
	public Dimension getMaximumSize() {
		Dimension maximum = super.getMaximumSize();
		// The height is pinned to the preferred one, so a box layout may stretch the bar across
		// the tab but never gives it spare height.
		return new Dimension(maximum.width, getPreferredSize().height);
	}
}
