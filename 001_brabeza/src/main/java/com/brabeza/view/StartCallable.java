/*
 * Callable that marks its TaskRunner STARTED, then runs the task and returns runTask's result.
 */
package com.brabeza.view;

import java.util.concurrent.Callable;

class StartCallable implements Callable {
    final TaskRunner owner;

    StartCallable(TaskRunner runner) {
        owner = runner;
    }

    @Override
    public Object call() throws Exception {
        TaskRunner.setState(owner, TaskState.STARTED);
        return owner.runTask();
    }
}
