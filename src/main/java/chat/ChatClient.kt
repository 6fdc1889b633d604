package chat

import com.microsoft.signalr.Action2
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.torvavan.greenacres.BuildConfig
import model.ChatMessage as Message
import org.rekotlin.Store
import state.ChatAction
import state.ChatState
import state.appStore

/**
 * Client for a chat hub connection.
 *
 * @param url The hub endpoint URL; it must not be empty.
 * @param store The store that receives the dispatched message actions.
 */
class ChatClient(
    url: String = BuildConfig.HUB_URL,
    store: Store<ChatState> = appStore
) {
    
    @JvmField
    val stateStore: Store<ChatState>
    @JvmField
    val hubConnection: HubConnection
    
    init {
        // An empty url fails here with IllegalArgumentException before any connection is built.
        require(url.isNotEmpty()) { "A valid url is required." }
        stateStore = store
        
        // The connection is built before any handler is registered, because registration writes
        // into its handler table.
        hubConnection = HubConnectionBuilder.create(url).build()
        
        // Registers the handler for the "SendMessageAsync" client method: (sender, text)
        hubConnection.on("SendMessageAsync", Action2<String, String> { _, text -> sendMessage(text) }, String::class.java, String::class.java)
    }
    
    /**
     * Dispatches [e] as an error message when it is not null.
     *
     * @param e An error.
     */
    fun onFailure(e: Throwable?) {
        // A null cause dispatches nothing.
        if (e != null) {
            sendError(e)
        }
    }
    
    fun sendError(e: Throwable) {
        val store = this.stateStore
        // The message text is the exception's toString with an "Error: " prefix.
        val onActionDispatch = ChatAction.ShowMessage(Message("Error: $e"))
        store.dispatchFunction(onActionDispatch)
    }
    
    fun sendMessage(text: String) {
        val store = this.stateStore
        val onActionDispatch = ChatAction.ShowMessage(Message(text))
        store.dispatchFunction(onActionDispatch)
    }
    
    /** Connects; once connected, shows "Connected to SignalR" and asks the hub for the group id. */
    fun connect() {
        hubConnection.start().subscribe(ChatGroupConnectTask(this), ChatGroupConnectTask(this))
    }

    fun disconnect() {
        hubConnection.stop().subscribe(ChatErrorHandler(this), ChatErrorHandler(this))
    }

    /** Sends a typed line to the chat group; the hub relays it back through "SendMessageAsync". */
    fun send(text: String) {
        try {
            hubConnection.invoke("SendMessageAsync", text).subscribe({}, ::onFailure)
        } catch (e: RuntimeException) { // not connected
            onFailure(e)
        }
    }

    companion object {
        /**
         * This is built during companion initialisation with BuildConfig.HUB_URL, so loading the
         * class opens a client config.
         */
        @JvmField
        val DEFAULT = ChatClient()
    }
}
