/*
 * Swing action that switches the main area to view type 9 through the static SPVFrame.switchView,
 * passing no argument.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Shows the data view (view type 9, {@link DataSource}) in the main area. */
class DataViewAction extends AbstractAction
{
	DataViewAction( SPVFrame frame, String name, ImageIcon icon )
	{
		super( name, icon );
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		SPVFrame.switchView( 9, null );
	}
}
