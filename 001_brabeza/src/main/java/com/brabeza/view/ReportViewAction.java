/*
 * Action that calls SPVFrame.switchView with view type 3 and null; its name and icon label the
 * buttons or menu items it is attached to.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/** Shows the period report (view type 3, {@link SplitPrintSource}) in the main area. */
class ReportViewAction extends AbstractAction
{
	ReportViewAction( SPVFrame frame, String name, ImageIcon icon )
	{
		super( name, icon );
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		SPVFrame.switchView( 3, null );
	}
}
