/*
 * Two separate callbacks with no return value, so a listener reacts to each change but gives the
 * caller nothing back.
 */
package com.brabeza.view;

/**
 * Told by the timeline state ({@link PrintSettings}) when the timeline's
 * orientation changes and when the today marker is shown or hidden.
 */
public interface TimelineStateListener {

	void setOrientation(Orientation orientation);

	/** Whether the today marker is shown. */
	void setTodayVisible(boolean visible);
}
