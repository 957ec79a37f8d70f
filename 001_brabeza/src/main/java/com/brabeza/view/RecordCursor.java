/*
 * Keeps one index into a task list that is either fixed at construction or, when that is null,
 * fetched from the open document on every call, so it follows changes to the document.
 */
package com.brabeza.view;

import java.util.List;

import com.brabeza.Task;

/**
 * Steps through a list of tasks, by default the document's tasks in their
 * order.
 */
public class RecordCursor implements Navigator {

	private final List<Task> tasks;
	/**
	 * Starts at 0; setFocusedIndex does no range check, so getFocusedTask guards the index.
	 */
	private int index;

	/** A cursor over the given tasks, or over the document's where none are given. */
	public RecordCursor(List<Task> tasks) {
		this.tasks = tasks;
	}

	private List<Task> tasks() {
		return null != tasks ? tasks : SPVFrame.getDocument().getTasksInOrder();
	}

	/** Moves the cursor to a task. */
	public void select(Task task) {
		focus(task);
	}

	/** The place of the task the cursor is on. */
	public int getData() {
		return index;
	}

	@Override
	public void focus(Object item) {
		int place = tasks().indexOf(item);
		// A task not in the list leaves the index where it was.
		if (place >= 0) {
			index = place;
		}
	}

	@Override
	public void setFocusedIndex(int place) {
		index = place;
	}

	@Override
	public int getFocusedIndex() {
		return index;
	}

	@Override
	public Task getFocusedTask() {
		List<Task> all = tasks();
		return index >= 0 && index < all.size() ? all.get(index) : null;
	}

	@Override
	public Task next() {
		// Clamps at the last task: on a three-task list index 2 stays 2 and the third task is
		// returned again.
		if (index < tasks().size() - 1) {
			index++;
		}
		return getFocusedTask();
	}

	@Override
	public Task previous() {
		// Stops at 0 and returns the first task again; on an empty list both moves return null.
		if (index > 0) {
			index--;
		}
		return getFocusedTask();
	}

	@Override
	public boolean isNavigable() {
		return !tasks().isEmpty();
	}
}
