package unnamed

import java.io.IOException
import java.io.InputStream

/**
 * Source that reads from an [InputStream], checking [timeout] before each read.
 */
internal open class InputStreamSource(
        private val input: InputStream,
        private val timeout: Timeout
) : Source
{
    override fun read(sink: Buffer, byteCount: Long): Long
    {
        // A zero request returns before the timeout check and before any segment is taken.
        if (byteCount == 0L) return 0L
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        try
        {
            timeout.throwIfReached()
            // At least one byte is free here, so maxToCopy is at least 1; with limit 8000 and
            // byteCount 500 it is 192.
            val tail = sink.writableSegment(1)
            // Read at most what still fits into the tail segment.
            val maxToCopy = Math.min(byteCount, (8192 - tail.limit).toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1)
            {
                if (tail.pos == tail.limit)
                { // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1
            }
            // Segment limit and sink size must grow together or the buffer's byte count drifts.
            tail.limit += bytesRead
            sink.size += bytesRead
            return bytesRead.toLong()
        }
        catch(e: AssertionError)
        {
            // Android can raise getsockname failures as AssertionError; only those become
            // IOException, others are rethrown.
            if (e.isAndroidGetsocknameError) throw IOException(e)
            throw e
        }
    }
    override fun timeout() = timeout
    override fun close() = input.close()
    override fun toString() = "source($input)"
}
