/*
 * One shared hub that relays document changes to every registered listener, calling each on the
 * caller's own thread.
 */
package com.brabeza.view;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Task;

/**
 * Hands the changes of the open document on to every registered {@link ModelListener}.
 */
public class EventHub {

	private static final EventHub instance = new EventHub();

	/**
	 * Only added to, never cleared: a listener registered twice is called twice.
	 */
	private final List<ModelListener> listeners = new ArrayList<ModelListener>();

	public static EventHub getInstance() {
		return instance;
	}

	public synchronized void addListener(ModelListener listener) {
		listeners.add(listener);
	}

	/**
	 * The copy is taken under the lock, so a listener may register during a dispatch without
	 * disturbing the loop.
	 */
	private synchronized List<ModelListener> snapshot() {
		return new ArrayList<ModelListener>(listeners);
	}

	public void childrenAdded(Task task, List<Task> tasks) {
		// Callbacks run outside the lock, in the order the listeners were added.
		for (ModelListener listener : snapshot()) {
			listener.childrenAdded(task, tasks);
		}
	}
}
