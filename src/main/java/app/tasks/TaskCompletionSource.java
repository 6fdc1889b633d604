/*
 * Lets a producer complete its Task once, returning false instead of throwing when the task is
 * already complete. It writes the task's fields directly under the task's own lock, then drains
 * the callbacks only when this call did the completing.
 */
package app.tasks;

public final class TaskCompletionSource {
    public final Task task = new Task();

    public final boolean setException(Exception exception) {
        boolean wasNotCompleted;
        Task target = task;
        synchronized (target.lock) {
            if (target.complete) {
                wasNotCompleted = false;
            } else {
                target.complete = true;
                target.exception = exception;
                wasNotCompleted = true;
            }
        }
        // Skipping the drain on a second call avoids dispatching again for a completion already
        // handled.
        if (wasNotCompleted) {
            target.callbacks.drain(target);
        }
        return wasNotCompleted;
    }

    public final boolean setResult(Object result) {
        boolean wasNotCompleted;
        Task target = task;
        synchronized (target.lock) {
            if (target.complete) {
                wasNotCompleted = false;
            } else {
                target.complete = true;
                target.result = result;
                wasNotCompleted = true;
            }
        }
        if (wasNotCompleted) {
            target.callbacks.drain(target);
        }
        return wasNotCompleted;
    }
}
