/*
 * Adapts a Runnable into a Choreographer frame callback; doFrame runs it and ignores the frame
 * time.
 */
package app.callbacks2;

import android.view.Choreographer;

public final class FrameRunnable implements Choreographer.FrameCallback {
    public final Runnable runnable;

    @Override
    public final void doFrame(long j) {
        this.runnable.run();
    }

    public FrameRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
}
