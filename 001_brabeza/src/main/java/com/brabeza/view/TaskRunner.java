/*
 * Runs runTask on a thread of a pool that every runner shares, then calls done on the event
 * dispatch thread. The constructor wraps a StartCallable, given this runner, in a FutureTask. That
 * FutureTask's completion hook fires on success, failure or cancellation; it marks the state DONE
 * and queues done. execute, cancel, isCancelled and get all go through this one future, so the
 * work runs at most once.
 */
package com.brabeza.view;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

/** A background task in the manner of SwingWorker. */
abstract class TaskRunner {

	private static final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory());

	/**
	 * Volatile because the worker thread writes it and the event dispatch thread reads it.
	 */
	private volatile TaskState state = TaskState.PENDING;

	private final FutureTask<Object> future;

	@SuppressWarnings("unchecked")
	TaskRunner() {
		future = new FutureTask<Object>(new StartCallable(this)) {
			@Override
			protected void done() {
				state = TaskState.DONE;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						TaskRunner.this.done();
					}
				});
			}
		};
	}

	/** The work done on the worker thread; its result is given by {@link #get}. */
	protected abstract Object runTask() throws Exception;

	/** Runs on the event dispatch thread once the task has ended. */
	protected abstract void done();

	static void setState(TaskRunner runner, TaskState state) {
		runner.state = state;
	}

	public TaskState getTaskState() {
		return state;
	}

	public void execute() {
		executor.execute(future);
	}

	public boolean isCancelled() {
		return future.isCancelled();
	}

	public boolean cancel(boolean mayInterruptIfRunning) {
		return future.cancel(mayInterruptIfRunning);
	}

	/** The result of {@link #runTask}; waits for it if need be. */
	protected Object get() throws InterruptedException, ExecutionException {
		return future.get();
	}
}
