/*
 * Holds only a name and icon; the frame argument is not kept, and every event calls the static
 * SPVFrame.switchView(4, null).
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Shows the review view (view type 4, {@link TaskTab}) in the main area. */
class ReviewViewAction extends AbstractAction
{
	ReviewViewAction( SPVFrame frame, String name, ImageIcon icon )
	{
		super( name, icon );
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		SPVFrame.switchView( 4, null );
	}
}
