/*
 * Keeps setting listeners in the order they were added, duplicates allowed.
 */
package com.brabeza.view;

import java.util.ArrayList;

/**
 * The listeners of a setting.
 */
public class ListenerList {

	private final ArrayList<PropertyListener> listeners = new ArrayList<PropertyListener>();

	public void add(PropertyListener listener) {
		listeners.add(listener);
	}

	public void fire(Property property, String newValue, String oldValue) {
		// Iterating over a copy lets a listener add listeners while being notified; those are
		// first called on the next fire.
		for (PropertyListener listener : new ArrayList<PropertyListener>(listeners)) {
			listener.onSettingsChanged(property, newValue, oldValue);
		}
	}
}
