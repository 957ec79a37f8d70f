package com.brabeza.view;

/**
 * The view that shows an {@link ItemTableModel} (the report view,
 * {@link SplitPrintSource}).
 */
public interface ViewHost {

	/** The model's rows changed: redraws the tables that show them. */
	void refresh();
}
