package app.runnables;

import app.tasks.CompleteDispatcher;
import app.tasks.Task;

/**
 * Runs a task listener picked by kind: 7 hands the finished task to a completion listener.
 */
public final class IndexedRunnable implements Runnable {
    private final Object owner;
    private final Task task;
    private final int kind;

    public IndexedRunnable(Object owner, Task task, int kind, Object extra) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind does nothing; for kind 7 the owner must be a CompleteDispatcher, or the
        // cast throws.
        if (kind == 7) {
            ((CompleteDispatcher) owner).listener.onComplete(task);
        }
    }
}
