/*
 * An action that, when fired, switches the main window's view 0 to a LabeledList. The list takes
 * the stored view definition's name and default filter.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import com.brabeza.DetailInfo;

/**
 * Shows the task tab built from one view of the loaded document in the main area,
 * with that view's default filter.
 */
class ViewAction extends AbstractAction
{
	final DetailInfo definition;

	ViewAction( SPVFrame frame, String name, ImageIcon icon, DetailInfo definition )
	{
		super( name, icon );
		this.definition = definition;
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		SPVFrame.switchView( 0, new LabeledList( definition.getName(), definition.getDefaultFilterName() ) );
	}
}
