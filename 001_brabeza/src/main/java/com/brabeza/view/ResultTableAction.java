/*
 * Action that calls SPVFrame.switchView with view type 1 and null; its name and icon label the
 * buttons or menu items it is attached to.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Shows the result table (view type 1, {@link ResultTablePanel}) in the main area. */
class ResultTableAction extends AbstractAction
{
	ResultTableAction( SPVFrame frame, String name, ImageIcon icon )
	{
		super( name, icon );
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		SPVFrame.switchView( 1, null );
	}
}
