/*
 * On a click, sends the document's start and finish as the range and the default orientation
 * through PrintSettings with persist set, then ticks the tool bar's check box.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.ProjectImporter;

/**
 * Puts the timeline back to the document's own period, the default orientation
 * and a shown today marker, and keeps that in the timeline settings.
 */
class ResetButtonListener implements ActionListener {

	private final OrientationToolBar toolBar;

	ResetButtonListener(OrientationToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ProjectImporter document = SPVFrame.getDocument();
		// With no open document nothing changes.
		if (null == document) {
			return;
		}
		PrintSettings settings = PrintSettings.getInstance();
		// Persisting writes the new start and end into the shadow file before range listeners are
		// told.
		settings.setDateRange(document.getProjectStart(), document.getProjectFinish(), true);
		settings.setOrientation(Orientation.getDefaultOrientation(), true);
		OrientationToolBar.getCheckBox(toolBar).setSelected(true);
	}
}
