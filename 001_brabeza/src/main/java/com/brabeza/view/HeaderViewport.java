/*
 * A table column-header viewport whose preferred height follows the owner's time scale panel,
 * while keeping the width that JViewport computes for its own view.
 */
package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JViewport;

/** Column header viewport of a task sheet's table. */
class HeaderViewport extends JViewport {

	final EntryTablePanel owner;

	HeaderViewport(EntryTablePanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		TimeScalePanel scale = owner.getHeaderView();
		// Without a time scale panel, the viewport's own preferred size is returned unchanged.
		if (null != scale) {
			size = new Dimension(size.width, scale.getPreferredSize().height);
		}
		return size;
	}
}
