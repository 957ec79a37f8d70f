package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JViewport;

/**
 * Column header viewport of a task sheet's table: while the sheet shows its
 * Gantt part it takes the height of the time scale above the bars, so that
 * the table rows and the bars start at the same height.
 */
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
		if (null != scale) {
			size = new Dimension(size.width, scale.getPreferredSize().height);
		}
		return size;
	}
}
