package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of the notes of the details pane ({@link DetailsPanel}): the
 * platform's popup gesture (a right click) opens the pane's popup menu of the
 * file links found in the task's notes. The gesture comes with the press on
 * some platforms and with the release on others.
 */
class NotesMouseListener extends MouseAdapter {

	NotesMouseListener() {
		super();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			DetailsPanel.openPopupMenu2(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			DetailsPanel.openPopupMenu2(e);
		}
	}
}
