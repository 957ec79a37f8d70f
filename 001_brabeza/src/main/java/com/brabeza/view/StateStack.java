package com.brabeza.view;

/**
 * The zoom level of the dependency graph ({@link DependencyGraphPanel}): a
 * number from 0, the full size, up to a highest level; {@link #push} takes it
 * one step up and {@link #pop} one step back down.
 */
public class StateStack {

	private final int max;
	private int level = 0;

	/**
	 * @param max the highest level
	 */
	public StateStack(int max) {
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
