/*
 * Holds bar styles in two maps, one by name and one by task unique id. A second put with the same
 * key replaces the first.
 */
package com.brabeza;

import java.util.HashMap;

/**
 * A view's bar styles, by name, and the styles it gives single tasks.
 */
public class BarStyleMap {

	private final HashMap<String, BarStyle> byName = new HashMap<String, BarStyle>();
	private final HashMap<Integer, BarStyle> byTaskId = new HashMap<Integer, BarStyle>();

	public void putByName(String name, BarStyle style) {
		byName.put(name, style);
	}

	public boolean containsName(String name) {
		return byName.containsKey(name);
	}

	public void putByTaskId(int uniqueId, BarStyle style) {
		byTaskId.put(Integer.valueOf(uniqueId), style);
	}
}
