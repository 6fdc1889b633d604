package app.runnables;

import app.tasks.SuccessDispatcher;
import app.tasks.Task;

/**
 * Runs a task listener picked by kind: 12 hands a successful task's result to a success listener.
 */
public final class IndexedCallRunnable implements Runnable {
    private final Object owner;
    private final Task task;
    private final int kind;

    public IndexedCallRunnable(Object owner, Task task, int kind, Object extra) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 12 acts, and it needs owner to be a SuccessDispatcher. The result is read when
        // the runnable runs.
        if (kind == 12) {
            ((SuccessDispatcher) owner).listener.onSuccess(task.getResult());
        }
    }
}
