/*
 * Plain holder: the tool bar reference is fixed at construction and read directly through the
 * package-private field.
 */
package com.brabeza.view;

/**
 * Joins a filter tool bar to the ribbon window; the ribbon's combos forward their
 * choices to the bar's own combos, so it only keeps the bar.
 */
class RibbonHelper {

	final DateFilterToolBar toolBar;

	RibbonHelper(DateFilterToolBar toolBar) {
		this.toolBar = toolBar;
	}
}
