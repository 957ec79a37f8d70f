/*
 * Shows task tab view type 0 in the main area; the frame argument is not kept.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Shows the first task tab (view type 0) in the main area. */
class FirstTabAction extends AbstractAction
{
	FirstTabAction( SPVFrame frame, String name, ImageIcon icon )
	{
		super( name, icon );
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		// switchView is static, so the action works through the frame class, not an instance.
		SPVFrame.switchView( 0, null );
	}
}
