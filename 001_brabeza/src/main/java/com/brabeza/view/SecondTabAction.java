/*
 * Reads the static SPVFrame.secondTab at click time and does nothing if the tab or its model is
 * missing. Otherwise it switches view 0 to a labelled list built from the stored title and the
 * model's default filter name.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the frame's second task tab ({@code SPVFrame.secondTab}), found by the given title,
 * in the main area with the tab's own default filter.
 */
class SecondTabAction extends AbstractAction
{
	final String title;

	SecondTabAction( SPVFrame frame, String name, ImageIcon icon, String title )
	{
		super( name, icon );
		this.title = title;
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		EntryTablePanel tab = SPVFrame.secondTab;
		if ( null == tab || null == tab.getModel() )
		{
			return;
		}
		SPVFrame.switchView( 0, new LabeledList( title, tab.getModel().getDefaultFilterName() ) );
	}
}
