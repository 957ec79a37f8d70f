package com.brabeza.view;

/**
 * The view that shows an {@link ItemTableModel} (the report view,
 * {@link SplitPrintSource}): told to redraw its tables when the model's rows
 * change, as when a task's assignment rows are shown or hidden
 * ({@link ItemTableModel#setFilter}).
 */
public interface ViewHost {

	/** The model's rows changed: redraws the tables that show them. */
	void refresh();
}
