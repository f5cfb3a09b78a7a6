/*
 * Sealed set of connection states; only the waiting, connecting and connected states carry data,
 * such as a WebSocket session or retry count.
 */
package unnamed

internal sealed class ConnectionState
{
    object Idle: ConnectionState()
    object Disconnected: ConnectionState()
    object Disconnecting: ConnectionState()
    // Keeps the retry timer's disposable alongside the retry count and the delay in milliseconds.
    data class WaitingToRetry(val timerDisposable: Disposable, val retryCount: Int, val retryInMillis: Long): ConnectionState()
    data class Connecting(val session: WebSocketSession, val retryCount: Int): ConnectionState()
    data class Connected(val session: WebSocketSession): ConnectionState()
}
