/*
 * FilterSelectAction for the date category whose apply passes only the chosen item's text, with a
 * null calendar, and ignores the index.
 */
package com.brabeza.view;

/**
 * Applies the item chosen in the date combo of the filter tool bar through
 * {@link DateFilterToolBar#applyDateRange(String, java.util.GregorianCalendar)}, which
 * also handles its "any" item.
 */
class DateSelectAction extends FilterSelectAction {

	DateSelectAction(DateFilterToolBar toolBar, String anyLabel) {
		super(toolBar, anyLabel, FilterCategory.DATE);
	}

	@Override
	protected void apply(String text, int index) {
		toolBar.applyDateRange(text, null);
	}
}
