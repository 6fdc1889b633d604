package chat;

import app.callbacks.ActionCallback;
import app.callbacks.ValueCallback;
import app.checks.NullChecks;

/**
 * Reports errors to the client; its completion action does nothing further.
 */
public final class ChatErrorHandler implements ActionCallback, ValueCallback {
    public final ChatClient $hubConnection$inlined;

    public ChatErrorHandler(ChatClient hubConnection) {
        $hubConnection$inlined = hubConnection;
    }

    @Override // ValueCallback
    public void accept(Object obj) {
        ChatClient this$0 = $hubConnection$inlined;
        Throwable it = (Throwable) obj;
        NullChecks.checkParameter(this$0, "this$0");
        NullChecks.checkExpression(it, "it");
        // The throwable must be non-null before it is forwarded.
        this$0.sendError(it);
    }

    @Override // ActionCallback
    public void run() {
        ChatClient this$0 = $hubConnection$inlined;
        // Only the null check runs; completion needs no other handling.
        NullChecks.checkParameter(this$0, "this$0");
    }
}
