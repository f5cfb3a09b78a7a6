package unnamed

import java.io.InputStream

internal class BoundedInputStream(private val source: InputStream) : InputStream() {

    // Reports a large available() count until the end of the stream has been reached.
    private var remaining = 1073741824

    private fun trackEndOfStream(result: Int): Int {
        // Once any read returns -1, available() reports 0 from then on. skip never changes it.
        if (result == -1) remaining = 0
        return result
    }

    override fun available() = remaining

    override fun close() = source.close()

    override fun read() = trackEndOfStream(source.read())

    override fun skip(n: Long) = source.skip(n)

    override fun read(b: ByteArray) = trackEndOfStream(source.read(b))

    override fun read(b: ByteArray, off: Int, len: Int) = trackEndOfStream(source.read(b, off, len))

}
