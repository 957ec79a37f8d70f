package com.brabeza.view;

/** An entry of the settings file ({@link Settings}). */
public class SettingItem {
}
