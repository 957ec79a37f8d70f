/*
 * Callback that receives the changed property with its new and previous text values.
 */
package com.brabeza.view;

/**
 * Told when a setting changes.
 */
public interface PropertyListener {

	void onSettingsChanged(Property property, String newValue, String oldValue);
}
