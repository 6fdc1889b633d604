/*
 * Holds the outcome of an asynchronous operation, either a result or an exception, and runs queued
 * listeners once it is set. Completion fields are guarded by lock, while listeners are dispatched
 * through CallbackQueue after the lock is released; completion can be set only once.
 */
package app.tasks;

import com.google.android.play.core.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

public final class Task<ResultT> {
    public final CallbackQueue callbacks = new CallbackQueue();
    public Exception exception;
    public boolean complete;
    public final Object lock = new Object();
    public Object result;

    public final Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        Executor executor = TaskExecutors.mainThreadExecutor;
        // Enqueuing before the completion check means no listener is missed: if completion lands
        // in between, the setter's drain runs it instead.
        callbacks.enqueue(new CompleteDispatcher(executor, listener));
        dispatchIfComplete();
        return this;
    }

    public final ResultT getResult() {
        ResultT localResult;
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // A failed task rethrows its exception wrapped in RuntimeExecutionException.
                throw new RuntimeExecutionException(exception);
            }
            localResult = (ResultT) result;
        }
        return localResult;
    }

    public final boolean isSuccessful() {
        boolean isSuccessfulComplete;
        synchronized (lock) {
            isSuccessfulComplete = complete && exception == null;
        }
        return isSuccessfulComplete;
    }

    public final void setException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.exception = exception;
        }
        callbacks.drain(this);
    }

    public final void setResult(Object result) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            // A null result still counts as success, since success only requires that no exception
            // is stored.
            this.result = result;
        }
        // Draining after the lock is released means listeners run without holding the task lock.
        callbacks.drain(this);
    }

    public final void dispatchIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        callbacks.drain(this);
    }
}
