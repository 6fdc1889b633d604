/*
 * Enumerates the states of a call, including connection failure, reconnection and disconnection.
 */
package app.common

enum class CallState {
    CONNECTED_FAILURE,
    RINGING,
    CONNECTED,
    RECONNECTING,
    RECONNECTED,
    DISCONNECTED
}
