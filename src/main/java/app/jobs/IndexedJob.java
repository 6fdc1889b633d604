package app.jobs;

import app.tasks.FailureDispatcher;
import app.tasks.Task;

/**
 * Runs a task listener picked by kind: 7 hands a failed task's exception to a failure listener.
 */
public final class IndexedJob implements Runnable {
    private final Object owner;
    private final Task task;
    private final int kind;

    public IndexedJob(Object owner, Task task, int kind) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 7 does nothing. Kind 7 needs owner to be a FailureDispatcher.
        if (kind == 7) {
            ((FailureDispatcher) owner).listener.onFailure(task.exception);
        }
    }
}
