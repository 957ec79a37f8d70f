/*
 * The contract between a view and the filter tool bar: it gives its bar and applies the bar's
 * filters.
 */
package com.brabeza.view;

/**
 * A view filtered through the filter tool bar, shown above it while it is the current view.
 */
public interface FilterableView {

	DateFilterToolBar getFilterBar();

	/** Filters the view as the bar says, from scratch where reset is set. */
	void applyFilter(boolean reset, DateFilterToolBar bar);
}
