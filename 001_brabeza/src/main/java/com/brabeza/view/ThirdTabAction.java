/*
 * Reads SPVFrame.thirdTab at each click rather than at construction. With no tab or no model the
 * click does nothing; otherwise view 0 gets a list named by title with the model's default filter.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the frame's third task tab ({@code SPVFrame.thirdTab}), found by the given title,
 * in the main area with the tab's own default filter.
 */
class ThirdTabAction extends AbstractAction
{
	final String title;

	ThirdTabAction( SPVFrame frame, String name, ImageIcon icon, String title )
	{
		super( name, icon );
		this.title = title;
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		EntryTablePanel tab = SPVFrame.thirdTab;
		if ( null == tab || null == tab.getModel() )
		{
			return;
		}
		SPVFrame.switchView( 0, new LabeledList( title, tab.getModel().getDefaultFilterName() ) );
	}
}
