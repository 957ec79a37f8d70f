/*
 * Lets the frame read and change a view's mode and switch the view between active and idle.
 */
package com.brabeza.view;

/**
 * A view with a mode of its own (zoom, folding, page) that can be made active or idle.
 */
public interface Controller {

	int getViewMode();

	void setViewMode(int mode);

	/** Makes the view active, or idle; for a paged view, turns the page back or forward. */
	void setActive(boolean active);
}
