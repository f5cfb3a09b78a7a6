/*
 * Abstract item sink: push delivers with no listener, and subclasses define delivery and flush.
 */
package unnamed

abstract class Channel<I> {
    open fun push(item: I) = pushWithListener(item, null)
    abstract fun pushWithListener(item: I, listener: PushListener?)
    abstract fun flush()
}
