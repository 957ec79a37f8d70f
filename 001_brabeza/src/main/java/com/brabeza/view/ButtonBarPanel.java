package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * The bar above the review view's table ({@link TaskTab}) that holds its
 * unfold-all and fold-all buttons ({@link ExpandAction},
 * {@link CollapseAction}); the tab lays it out and fills it. In the tab's
 * vertical box it keeps its own height, however tall the box grows, so that
 * the table below takes the rest.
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
		return new Dimension(maximum.width, getPreferredSize().height);
	}
}
