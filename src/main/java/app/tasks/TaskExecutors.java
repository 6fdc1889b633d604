/*
 * Shared executors for task callbacks; immediate runs each runnable on the calling thread, and
 * mainThreadExecutor is the one addOnCompleteListener uses.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.dispatching.SelectorExecutor;
import app.execution.VariantExecutor;

public final class TaskExecutors {
    public static final Executor mainThreadExecutor = new VariantExecutor(3);
    public static final Executor immediate = Runnable::run;
    public static final Executor backgroundExecutor = new SelectorExecutor(1);
}
