/*
 * Keeps one application-wide list of selection events with a cursor, so back and forward can step
 * through the views shown. push drops everything after the cursor before appending, back and
 * forward move the cursor only within bounds, and while the navigating flag is set push records
 * nothing.
 */
package com.brabeza.view;

import java.util.ArrayList;

/** The views shown, for going back and forward. */
public class History {

	private static final ArrayList<SelectionEvent> events = new ArrayList<SelectionEvent>();
	private static int index = -1;
	private static boolean navigating;

	public static SelectionEvent current() {
		// -1 means nothing is recorded, which makes current, back and forward return null.
		return index < 0 ? null : events.get(index);
	}

	/** Records a view shown: the views ahead of the current one are dropped. */
	public static void push(SelectionEvent event) {
		// The comparison is by reference, so pushing the current event object again records
		// nothing.
		if (navigating || event == current()) {
			return;
		}
		// With A, B, C recorded and the cursor on A, pushing D leaves A, D with the cursor on D.
		while (events.size() > index + 1) {
			events.remove(events.size() - 1);
		}
		events.add(event);
		index = events.size() - 1;
	}

	public static void setNavigating(boolean value) {
		navigating = value;
	}

	public static boolean canGoBack() {
		return index > 0;
	}

	public static boolean canGoForward() {
		return index < events.size() - 1;
	}

	/** The view before the current one, which becomes current. */
	public static SelectionEvent back() {
		if (canGoBack()) {
			index--;
		}
		return current();
	}

	/** The view after the current one, which becomes current. */
	public static SelectionEvent forward() {
		if (canGoForward()) {
			index++;
		}
		return current();
	}

	/** Makes the last view recorded the current one again. */
	public static void restore() {
		index = events.size() - 1;
	}

	public static void clear() {
		events.clear();
		index = -1;
	}
}
