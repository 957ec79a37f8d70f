package com.brabeza.view;

/**
 * The owner of the view menu's commands ({@link MenuCommandAction}): it readies
 * its controls before a view is shown and marks the view chosen.
 */
interface ActionOwner {

	/** Readies the controls for a table view. */
	void prepareStandardView();

	/** Readies the controls for the dependency graph. */
	void prepareGraphView();

	/** Marks the menu entry of the view shown, by its view type. */
	void setSelectedView(int type);
}
