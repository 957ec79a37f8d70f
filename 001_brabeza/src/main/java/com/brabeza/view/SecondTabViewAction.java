/*
 * Like SecondTabAction, but the list's label is the tab model's own name. The tab is read from the
 * static field on each click, so a tab set later is still found. A missing tab or model makes the
 * click do nothing.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the frame's second task tab ({@code SPVFrame.secondTab}) in the main area,
 * with the tab's own default filter.
 */
class SecondTabViewAction extends AbstractAction
{
	SecondTabViewAction( SPVFrame frame, String name, ImageIcon icon )
	{
		super( name, icon );
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		EntryTablePanel tab = SPVFrame.secondTab;
		if ( null == tab || null == tab.getModel() )
		{
			return;
		}
		com.brabeza.DetailInfo definition = tab.getModel();
		SPVFrame.switchView( 0, new LabeledList( definition.getName(), definition.getDefaultFilterName() ) );
	}
}
