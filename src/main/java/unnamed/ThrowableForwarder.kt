/*
 * Adapts an ErrorListener by passing each error on to a ThrowableHandler.
 */
package unnamed

private class ThrowableForwarder(private val target: ThrowableHandler): ErrorListener() {
    override fun onError(t: Throwable) {
        target.handle(t)
    }
}
