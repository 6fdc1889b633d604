/*
 * Reports stream errors from a ChatClient: as a Consumer it passes the Throwable to sendError, and
 * as an Action it only checks the client for null.
 */
package chat;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ChatErrorHandler implements Action, Consumer {
    public final ChatClient $hubConnection$inlined;

    public ChatErrorHandler(ChatClient hubConnection) {
        $hubConnection$inlined = hubConnection;
    }

    @Override // Consumer
    public void accept(Object obj) {
        ChatClient this$0 = $hubConnection$inlined;
        // The cast fails if the stream emits anything other than a Throwable.
        Throwable it = (Throwable) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.sendError(it);
    }

    @Override // Action
    public void run() {
        ChatClient this$0 = $hubConnection$inlined;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
    }
}
