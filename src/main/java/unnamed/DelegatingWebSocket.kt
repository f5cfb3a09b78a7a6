/*
 * Passes each nv7 call on to the delegate set through setWebSocket, which clearWebSocket removes
 * again. While no delegate is set, cancel does nothing and a, close and send return false.
 */
package unnamed

internal class DelegatingWebSocket : nv7 {
    private var webSocket: nv7? = null

    override fun a(bytes: d10): Boolean {
        return webSocket?.a(bytes) ?: false
    }

    fun setWebSocket(webSocket: nv7) {
        this.webSocket = webSocket
    }

    fun clearWebSocket() {
        webSocket = null
    }

    override fun cancel() {
        webSocket?.cancel()
    }

    override fun close(code: Int, reason: String?): Boolean {
        return webSocket?.close(code, reason) ?: false
    }

    override fun send(text: String): Boolean {
        return webSocket?.send(text) ?: false
    }
}
