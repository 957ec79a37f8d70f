/*
 * Each activation calls SPVFrame.switchView with type 11, the value that TimelineView.getType
 * returns, and no list.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Shows the timeline summary (view type 11, {@link TimelineView}) in the main area. */
class TimelineViewAction extends AbstractAction
{
	TimelineViewAction( SPVFrame frame, String name, ImageIcon icon )
	{
		super( name, icon );
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		SPVFrame.switchView( 11, null );
	}
}
