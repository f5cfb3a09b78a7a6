/*
 * Reads chars from a byte stream, decoding with ReaderCharsets.DEFAULT; close releases the
 * decoder.
 */
package unnamed

import java.io.InputStream

class StreamCharReader(stream: InputStream) : CharReader {

    private val reader = DecodingReader(stream, ReaderCharsets.DEFAULT)

    override fun read(buffer: CharArray, off: Int, len: Int): Int = reader.read(buffer, off, len)

    fun close() {
        reader.release()
    }
}
