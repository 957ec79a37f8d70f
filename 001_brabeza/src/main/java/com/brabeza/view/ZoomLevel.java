/*
 * A counter that push and pop keep between 0 and max. set writes any value without that bound.
 */
package com.brabeza.view;

/** The zoom level of the dependency graph ({@link DependencyGraphPanel}). */
public class ZoomLevel {

	private final int max;
	private int level = 0;

	public ZoomLevel(int max) {
		this.max = max;
	}

	public int get() {
		return level;
	}

	public void set(int level) {
		this.level = level;
	}

	public void push() {
		if (level < max) {
			level++;
		}
	}

	public void pop() {
		if (level > 0) {
			level--;
		}
	}
}
