/*
 * Switches to view type 2 through the static SPVFrame.switchView with a null second argument; the
 * frame passed to the constructor is not stored.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Shows the list view (view type 2, {@link SplitTablePanel}) with every entry in the main area. */
class ListViewAction extends AbstractAction
{
	ListViewAction( SPVFrame frame, String name, ImageIcon icon )
	{
		super( name, icon );
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		SPVFrame.switchView( 2, null );
	}
}
