/*
 * Single callback that receives the deepest outline level found in a loaded document.
 */
package com.brabeza.view;

/**
 * Told the deepest outline level once a document's tasks are loaded.
 */
public interface LevelListener {

	void maxLevelChanged(int maxLevel);
}
