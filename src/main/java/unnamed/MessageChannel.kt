/*
 * Defines sending elements, closing with an optional cause and reacting once closed.
 */
package unnamed

public interface MessageChannel<E> {
    public suspend fun send(element: E)
    public fun close(cause: Throwable? = null): Boolean
    public fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
    public fun trySend(element: E): Any
    public val isClosedForSend: Boolean
}
