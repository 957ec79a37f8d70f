package com.brabeza.view;

/**
 * An entry of the settings file ({@link Settings}). The settings keep a list
 * of them, and the same lists by key, but nothing fills or reads those yet.
 */
public class SettingItem {
}
