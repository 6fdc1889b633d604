/*
 * Posts an IndexedCallRunnable built from itself and the task on its executor, but only for tasks
 * that completed without an exception.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.runnables.IndexedCallRunnable;

public final class SuccessDispatcher implements CompletionListener {
    public final Executor executor;
    public final OnSuccessListener listener;
    public final Object lock = new Object();

    public SuccessDispatcher(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            // The listener null check is done under lock; a null listener means nothing is posted.
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new IndexedCallRunnable(this, task, 12, null));
        }
    }
}
