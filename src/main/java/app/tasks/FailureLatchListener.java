/*
 * Counts down the CountDownLatch held by latchHolder only when the finished task failed. The
 * count-down runs on executor, so a thread waiting on that latch wakes once the executor runs it.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import d4.AnalyticsComponent;

/**
 * Releases the holder's latch when the task fails, on the given executor.
 */
public final class FailureLatchListener implements CompletionListener {
    public final Executor executor;
    public final AnalyticsComponent latchHolder;

    public FailureLatchListener(Executor executor, AnalyticsComponent latchHolder) {
        this.executor = executor;
        this.latchHolder = latchHolder;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            executor.execute(() -> ((CountDownLatch) latchHolder.getValue()).countDown());
        }
    }
}
