/*
 * Exports the view shown in the main area through the frame, when the menu or button action fires.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Exports the view shown in the main area through {@link SPVFrame#exportCurrentView()}. */
class ExportViewAction extends AbstractAction
{
	final SPVFrame frame;

	ExportViewAction( SPVFrame frame, String name, ImageIcon icon )
	{
		super( name, icon );
		this.frame = frame;
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		// With no current view there is nothing to export, so the action does nothing.
		if ( null == SPVFrame.currentView )
		{
			return;
		}
		frame.exportCurrentView();
	}
}
