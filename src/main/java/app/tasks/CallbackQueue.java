/*
 * Holds listeners waiting for a task and runs each one once, using a flag so only one caller
 * drains at a time.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

public final class CallbackQueue {
    public final Object lock = new Object();
    public Queue pending;
    public boolean dispatching;

    public final void enqueue(CompletionListener listener) {
        synchronized (lock) {
            if (pending == null) {
                pending = new ArrayDeque();
            }
            pending.add(listener);
        }
    }

    public final void drain(Task task) {
        synchronized (lock) {
            // A drain that finds another drain in progress returns at once; the running loop picks
            // up anything enqueued meanwhile.
            if (pending != null && !dispatching) {
                dispatching = true;
            } else {
                return;
            }
        }
        while (true) {
            CompletionListener listener;
            synchronized (lock) {
                listener = (CompletionListener) pending.poll();
                if (listener == null) {
                    dispatching = false;
                    return;
                }
            }
            // Called outside the lock so the listener can enqueue or drain without blocking.
            listener.onComplete(task);
        }
    }
}
