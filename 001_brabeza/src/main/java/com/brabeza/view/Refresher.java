/*
 * Contract for views that can select all their content and copy the selection.
 */
package com.brabeza.view;

/**
 * A view whose content can be selected and copied to the clipboard.
 */
public interface Refresher {

	void selectAll();

	void copySelection();
}
