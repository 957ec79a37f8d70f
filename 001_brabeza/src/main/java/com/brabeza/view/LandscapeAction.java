/*
 * Switches the timeline to landscape, stores that in the print settings and then redraws the tool
 * bar's borders.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Lays the timeline out in landscape orientation and keeps that in the timeline settings.
 */
class LandscapeAction extends AbstractAction {

	private final OrientationToolBar toolBar;

	LandscapeAction(OrientationToolBar toolBar, String name, Icon icon) {
		super(name, icon);
		this.toolBar = toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Returns early when landscape is already set, so a repeated click neither rewrites the
		// setting nor redraws.
		if (OrientationToolBar.getOrientation(toolBar) == Orientation.LANDSCAPE) {
			return;
		}
		// The value returned by assignOrientation is what gets stored, with true as the second
		// argument.
		PrintSettings.getInstance().setOrientation(OrientationToolBar.assignOrientation(toolBar, Orientation.LANDSCAPE), true);
		OrientationToolBar.refreshBorders(toolBar);
	}
}
