/*
 * One Consumer class serving two roles for a ChatClient, chosen by the int stored in result: 0
 * treats the item as a Throwable for onFailure, and any other value treats it as a group id string
 * sent as a message.
 */
package chat;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ChatGroupCallback implements Consumer {
    public final int result;
    public final ChatClient $hubConnection$inlined;

    public ChatGroupCallback(ChatClient hubConnection, int i) {
        result = i;
        $hubConnection$inlined = hubConnection;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        ChatClient this$0 = $hubConnection$inlined;
        switch (result) {
            case 0:
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.onFailure(th);
                return;
            default:
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A null id becomes the text "Group id: null".
                this$0.sendMessage(Intrinsics.stringPlus("Group id: ", it));
                return;
        }
    }
}
