/*
 * Declares a closeable, flushable sink that writes a given byte count from a DataBuffer and
 * exposes its timeout.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface DataSink : Closeable, Flushable {

    @Throws(IOException::class)
    fun write(source: DataBuffer, byteCount: Long)

    @Throws(IOException::class)
    override fun flush()

    fun timeout(): SinkTimeout

    @Throws(IOException::class)
    override fun close()
}
