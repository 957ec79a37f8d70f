/*
 * Rebuilds the dependency graph and shows it, with its tree refreshed and its scroll pane back at
 * the top left.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Rebuilds the dependency graph from the top level and shows it (view type 10,
 * {@link DependencyGraphPanel}) in the main area, scrolled to the top left corner.
 */
class GraphViewAction extends AbstractAction
{
	GraphViewAction( SPVFrame frame, String name, ImageIcon icon )
	{
		super( name, icon );
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		DependencyGraphPanel chart = SPVFrame.chartView;
		if ( null != chart )
		{
			// The graph is rebuilt before the tree is reset and refreshed, so the tree works on
			// the new graph.
			chart.rebuildGraph( 0 );
			chart.getTree().reset();
			chart.getTree().refresh();
			chart.getScrollPane().getHorizontalScrollBar().setValue( 0 );
			chart.getScrollPane().getVerticalScrollBar().setValue( 0 );
			// Marks the tree as changed once the rebuild and scrolling are done.
			chart.getTree().setChanged( true );
		}
		// The view switches even when there is no chart to rebuild.
		SPVFrame.switchView( 10, null );
	}
}
