package chat;

import app.callbacks.ActionCallback;
import app.callbacks.ValueCallback;
import app.callbacks2.ReviewCallbacks;
import app.checks.NullChecks;
import app.functions.DefaultActions;
import app.lambdas.IndexedCallback;
import app.reactive.SingleValue;
import app.signalr.HubClient;
import app.signalr.HubStatus;
import app.signalr.PendingInvocation;
import app.subjects.SingleValueSubject;

/**
 * After connecting, asks the hub for the chat group id; the accept method reports errors.
 */
public final class ChatGroupConnectTask implements ActionCallback, ValueCallback {
    public final ChatClient $hubConnection$inlined;

    public ChatGroupConnectTask(ChatClient hubConnection) {
        $hubConnection$inlined = hubConnection;
    }

    @Override // ValueCallback
    public void accept(Object obj) {
        ChatClient this$0 = $hubConnection$inlined;
        Throwable th = (Throwable) obj;
        NullChecks.checkParameter(this$0, "this$0");
        // The failure cause must be non-null.
        NullChecks.checkExpression(th, "it");
        this$0.sendError(th);
    }

    @Override // ActionCallback
    public void run() {
        ChatClient this$0 = $hubConnection$inlined;
        NullChecks.checkParameter(this$0, "this$0");
        this$0.sendMessage("Connected to SignalR");
        HubClient connection = this$0.hubConnection;
        Object[] args = new Object[0];
        // The state lock covers both the status check and the invocation send, so the connection
        // cannot change between them.
        connection.state.lock.lock();
        SingleValue result2;
        try {
            HubClient.StateHolder connectionState = connection.state;
            if (connectionState.status != HubStatus.CONNECTED) {
                throw new RuntimeException("The 'invoke' method cannot be called if the connection is not active.");
            }
            Class<String> stringClass = String.class;
            Boolean _boolean = Boolean.FALSE;
            HubClient.ActiveConnection action = connectionState.currentConnection(_boolean);
            String invocationId = action.nextInvocationId();
            PendingInvocation returnInvocation = new PendingInvocation(stringClass, invocationId);
            // Registered before sending, so a fast reply finds its pending invocation.
            action.addInvocation(returnInvocation);
            result2 = new SingleValueSubject<>();
            returnInvocation.completion.subscribe(new ReviewCallbacks(result2, String.class), new IndexedCallback(result2, 6), DefaultActions.EMPTY);
            connection.sendInvocation("ReturnUuidChatGroup", args, invocationId, _boolean);
        } finally {
            connection.state.lock.unlock();
        }
        // Subscribed after unlocking; success logs the group id and failure goes to sendError.
        result2.subscribe(new ChatGroupCallback(this$0, 1), new ChatGroupConnectTask(this$0));
    }
}
