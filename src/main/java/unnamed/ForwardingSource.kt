/*
 * Passes read, timeout and close straight to a wrapped Source, so subclasses override only the
 * calls they change; toString shows the subclass name around the delegate.
 */
package unnamed

import java.io.IOException

abstract class ForwardingSource(delegate: Source) : Source {
    /**
     * Java callers see this property as delegate() rather than getDelegate().
     */
    @get:JvmName("delegate")
    val delegate: Source
    
    init {
        this.delegate = delegate
    }

    fun _deprecated_delegate(): Source {
        return delegate
    }
    
    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        return delegate.read(sink, byteCount)
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    override fun toString(): String {
        return javaClass.simpleName + "(" + delegate + ")"
    }
}
