/*
 * GridBagLayout that gives any component added without constraints a default constraint anchored
 * at the line end. Components added with constraints are passed on unchanged.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/** Grid bag layout of the ribbon's title bar (logo, menu label, document title). */
class RibbonLayout extends GridBagLayout {

	RibbonLayout(RibbonBar owner) {
		super();
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		if (constraints == null) {
			GridBagConstraints cc = new GridBagConstraints();
			cc.anchor = GridBagConstraints.LINE_END;
			constraints = cc;
		}
		super.addLayoutComponent(comp, constraints);
	}
}
