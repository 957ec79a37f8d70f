/*
 * Singleton that records, under the instance's lock, the tasks linked under each naming task and
 * the assignments brought in by merges, and counts merges that are still running. Each register
 * also tells EventHub about the new children, from inside that lock.
 */
package com.brabeza.view;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Records the links made when a linked sub-project is merged into the open
 * document.
 */
public class LinkManager {

	private static final LinkManager instance = new LinkManager();

	/**
	 * Per naming task, an insertion-ordered set, so tasks registered again under the same task are
	 * stored once.
	 */
	private final HashMap<com.brabeza.Task, LinkedHashSet<com.brabeza.Task>> linkedTasks =
			new HashMap<com.brabeza.Task, LinkedHashSet<com.brabeza.Task>>();
	private final LinkedHashSet<com.brabeza.Assignment> linkedAssignments = new LinkedHashSet<com.brabeza.Assignment>();
	/** How many merges are running (a merge can load a project that links another). */
	private int merging;

	private LinkManager() {
	}

	public static LinkManager getInstance() {
		return instance;
	}

	public synchronized void beginMerge() {
		merging++;
	}

	public synchronized void endMerge() {
		// Keeps the count from going below zero when endMerge is called more often than
		// beginMerge.
		if (merging > 0) {
			merging--;
		}
	}

	/** Records the tasks of a sub-project as linked under the task that names it. */
	public synchronized void register(com.brabeza.Task task, Collection<? extends com.brabeza.Task> tasks) {
		// A null task or collection is ignored, and no event is sent.
		if (null == task || null == tasks) {
			return;
		}
		LinkedHashSet<com.brabeza.Task> linked = linkedTasks.get(task);
		if (null == linked) {
			linked = new LinkedHashSet<com.brabeza.Task>();
			linkedTasks.put(task, linked);
		}
		linked.addAll(tasks);
		// EventHub receives a new ArrayList of this call's tasks, not the accumulated set, so
		// listeners see only what came in now.
		EventHub.getInstance().childrenAdded(task, new java.util.ArrayList<com.brabeza.Task>(tasks));
	}

	/** Records the assignments that came with a sub-project. */
	public synchronized void addAll(Collection<? extends com.brabeza.Assignment> assignments) {
		if (null == assignments) {
			return;
		}
		linkedAssignments.addAll(assignments);
	}
}
