/*
 * Implementers return an array of tool bars; TimelineView returns its one orientation tool bar.
 */
package com.brabeza.view;

import javax.swing.JToolBar;

/**
 * A view with its own tool bars, shown above it while it is the current view.
 */
public interface ToolBarProvider {

	JToolBar[] getToolBars();
}
