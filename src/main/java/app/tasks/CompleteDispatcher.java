/*
 * Forwards every completed task, successful or not, by posting an IndexedRunnable built from this
 * dispatcher and the task on the given executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.runnables.IndexedRunnable;

public final class CompleteDispatcher implements CompletionListener {
    public final Executor executor;
    public final OnCompleteListener listener;
    public final Object lock = new Object();

    public CompleteDispatcher(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        synchronized (lock) {
            // A null listener, checked under lock, means nothing is posted.
            if (listener == null) {
                return;
            }
        }
        executor.execute(new IndexedRunnable(this, task, 7, null));
    }
}
