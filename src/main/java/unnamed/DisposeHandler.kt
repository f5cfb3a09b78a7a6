/*
 * Adapts a DisposableHandle into a cancel handler that disposes it and ignores the cause.
 */
package unnamed

private class DisposeHandler(
    private val handle: DisposableHandle
) : CancelHandler() {
    override fun invoke(cause: Throwable?) = handle.dispose()
}
