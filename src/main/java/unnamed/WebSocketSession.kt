/*
 * Pairs a WebSocket with its Disposable2, giving value equality and hashing over both fields.
 */
package unnamed

class WebSocketSession(val webSocket: WebSocket, private val webSocketDisposable: Disposable2) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebSocketSession) return false
        return webSocket == other.webSocket && webSocketDisposable == other.webSocketDisposable
    }

    /**
     * Combines both field hashes as first * 31 + second, over the same fields that equals
     * compares.
     */
    override fun hashCode() = webSocket.hashCode() * 31 + webSocketDisposable.hashCode()

    override fun toString() = "Session(webSocket=$webSocket, webSocketDisposable=$webSocketDisposable)"
}
