/*
 * A shared no-op handle: dispose does nothing, there is no parent, and child cancellation is never
 * accepted.
 */
package unnamed

object NonDisposableHandle: DisposableHandle, ChildHandle  {
    override fun dispose() {}
    override fun childCancelled(cause: Throwable): Boolean = false
    override val parent: Job? get() = null
    override fun toString(): String = "NonDisposableHandle"
}
