package chat

import app.callbacks.CallbackDispatcher
import message.Message
import java.lang.reflect.Type
import java.util.concurrent.locks.ReentrantLock
import lh.g_2
import nb.l_2
import nb.s_2
import nb.v_2
import state.ChatAction
import state.ChatState
import state.chatStore

/**
 * Client for a chat hub connection.
 *
 * @param url The hub endpoint URL; it must not be empty.
 * @param store The store that receives the dispatched message actions.
 */
class ChatClient(
    url: String = "https://hub.example/hubchat-endpoint?contactId=YOUR_CONTACT_ID&sideVisitor=true",
    store: g_2<ChatState> = chatStore
) {
    
    @JvmField
    val stateStore: g_2<ChatState>
    @JvmField
    val hubConnection: l_2
    
    init {
        // An empty url fails here with IllegalArgumentException before any connection is built.
        require(url.isNotEmpty()) { "A valid url is required." }
        stateStore = store
        
        // The connection is built before any handler is registered, because registration writes
        // into its handler table.
        hubConnection = l_2(url, null, false, null, v_2(), null, 0L, null, 0, null)
        
        // Registers the handler for the "SendMessageAsync" client method
        val action = za.a_2(CallbackDispatcher(this, 9), String::class.java, String::class.java)
        // These types must match the two String parameters the callback expects, in the same
        // order.
        val types = arrayOf<Type>(String::class.java, String::class.java)
        val handlers = hubConnection.t
        // The lock guards the shared handler map, and finally releases it even if registration
        // throws.
        try {
            (handlers.v as ReentrantLock).lock()
            val handler = s_2(action, types)
            // Creates the list on first use only, so a later registration adds to it rather than
            // replacing earlier handlers.
            if (!(handlers.u as MutableMap<Any?, Any?>).containsKey("SendMessageAsync")) {
                (handlers.u as MutableMap<Any?, Any?>)["SendMessageAsync"] = ArrayList<Any?>()
            }
            ((handlers.u as MutableMap<Any?, Any?>)["SendMessageAsync"] as MutableList<Any?>).add(handler)
        } finally {
            (handlers.v as ReentrantLock).unlock()
        }
        // The log is written after the lock is released, so logging does not hold the handler
        // table.
        hubConnection.x.k("Registering handler for client method: '{}'.", "SendMessageAsync")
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
        store.c.c(onActionDispatch)
    }
    
    fun sendMessage(text: String) {
        val store = this.stateStore
        val onActionDispatch = ChatAction.ShowMessage(Message(text))
        store.c.c(onActionDispatch)
    }
    
    companion object {
        /**
         * This is built during companion initialisation with the placeholder url, so loading the
         * class opens a client config.
         */
        @JvmField
        val DEFAULT = ChatClient()
    }
}
