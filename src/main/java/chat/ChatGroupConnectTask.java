/*
 * Links a ChatClient's connection to its group lookup: run announces the connection and asks the
 * hub for a group id, while accept forwards errors to sendError. The same class is reused as the
 * error handler of that request.
 */
package chat;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Single;

public final class ChatGroupConnectTask implements Action, Consumer {
    public final ChatClient $hubConnection$inlined;

    public ChatGroupConnectTask(ChatClient hubConnection) {
        $hubConnection$inlined = hubConnection;
    }

    @Override // Consumer
    public void accept(Object obj) {
        ChatClient this$0 = $hubConnection$inlined;
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(th, "it");
        this$0.sendError(th);
    }

    /**
     * Each run issues a fresh hub invocation and subscription, so running it twice asks for the
     * group id twice.
     */
    @Override // Action
    public void run() {
        ChatClient this$0 = $hubConnection$inlined;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.sendMessage("Connected to SignalR");
        // The hub answers the invocation with the group id.
        Single<String> result2 = this$0.hubConnection.invoke(String.class, "ReturnUuidChatGroup");
        // Success logs the group id and failure goes to sendError.
        result2.subscribe(new ChatGroupCallback(this$0, 1), new ChatGroupConnectTask(this$0));
    }
}
