package app.callbacks2;

// Left out of the build (README): kinds 0 and 1 of DeferredUiTask, which call the profile
// installer's and the SignalR client's internals under obfuscated names (the profile installer
// isn't a dependency, and the hub connection's handshake state isn't reachable from outside its
// library). Nothing posts these kinds. Kept as they were.

import java.util.Objects;
import java.util.concurrent.TimeoutException;

import android.content.Context;

import nb.l_2;

/**
 * Runs one of two deferred actions picked by kind; target must be of the type that kind casts to,
 * and any other kind does nothing.
 */
final class DeferredUiTaskLibraryParts {
    public int kind;
    public Object target;

    public final void run() {
        switch (kind) {
            case 0 -> {
                Context appContext = (Context) this.target;
                androidx.profileinstaller.b_2.c(appContext, Runnable::run, androidx.profileinstaller.b_2.a);
            }
            case 1 -> {
                l_2.a_2 this$0 = (l_2.a_2) this.target;
                // A null target throws NullPointerException here, before c is reached.
                Objects.requireNonNull(this$0);
                this$0.c(new TimeoutException("Timed out waiting for the server to respond to the handshake message."));
            }
        }
    }
}
