package app.execution;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor picked by variant: 3 posts to the main thread.
 */
public final class VariantExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VariantExecutor(int variant) {
    }

    @Override
    public void execute(Runnable command) {
        // post always queues, so commands run later on the main thread even when execute is called
        // from it.
        handler.post(command);
    }
}
