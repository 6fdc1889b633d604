package app.dispatching;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor picked by selector: 1 runs commands on a single background thread.
 */
public final class SelectorExecutor implements Executor {
    /**
     * A single thread runs every command, one at a time and in the order given.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    public SelectorExecutor(int selector) {
    }

    @Override
    public void execute(Runnable command) {
        background.execute(command);
    }
}
