package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Prints the view shown in the main area: lays it out in pages and opens the
 * print preview window ({@link TablePrinter}).
 */
class PrintAction extends AbstractAction
{
	PrintAction( SPVFrame frame, String name, ImageIcon icon )
	{
		super( name, icon );
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		if ( null != SPVFrame.currentView )
		{
			new TablePrinter( SPVFrame.currentView.getView() );
		}
	}
}
