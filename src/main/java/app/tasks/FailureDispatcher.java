/*
 * Posts an IndexedJob built from itself and the task on its executor when a task did not succeed;
 * successful tasks are ignored.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.jobs.IndexedJob;

public final class FailureDispatcher implements CompletionListener {
    public final Executor executor;
    public final OnFailureListener listener;
    public final Object lock = new Object();

    public FailureDispatcher(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        // isSuccessful is false both when an exception is stored and when the task is incomplete.
        if (!task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new IndexedJob(this, task, 7));
        }
    }
}
