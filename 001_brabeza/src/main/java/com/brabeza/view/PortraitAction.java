/*
 * Does nothing if the tool bar is already portrait; otherwise it sets the tool bar's orientation,
 * passes the value that assignOrientation returns to the print settings with true, and redraws the
 * tool bar's button borders.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Lays the timeline out in portrait orientation and keeps that in the timeline settings.
 */
class PortraitAction extends AbstractAction {

	private final OrientationToolBar toolBar;

	PortraitAction(OrientationToolBar toolBar, String name, Icon icon) {
		super(name, icon);
		this.toolBar = toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (OrientationToolBar.getOrientation(toolBar) == Orientation.PORTRAIT) {
			return;
		}
		PrintSettings.getInstance().setOrientation(OrientationToolBar.assignOrientation(toolBar, Orientation.PORTRAIT), true);
		OrientationToolBar.refreshBorders(toolBar);
	}
}
