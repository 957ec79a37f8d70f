/*
 * Opens the details pane's notes popup menu whenever a mouse event on the notes is the platform's
 * popup trigger.
 */
package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Mouse listener of the notes of the details pane ({@link DetailsPanel}). */
class NotesMouseListener extends MouseAdapter {

	NotesMouseListener() {
		super();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Both press and release are checked, because platforms differ on which of the two is the
		// popup trigger.
		if (e.isPopupTrigger()) {
			DetailsPanel.forwardOpenPopupMenu(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			DetailsPanel.forwardOpenPopupMenu(e);
		}
	}
}
