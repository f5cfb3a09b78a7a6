/*
 * Wraps a Source and checks that exactly expectedLength bytes pass through it, throwing
 * IOException on a short stream or an overrun. bytesRead accumulates across read calls. With
 * enforceLength, each read is capped at the bytes still owed, and end of stream is reported once
 * they are all read.
 */
package unnamed

import java.io.IOException

class FixedLengthSource(
    delegate: Source,
    private val expectedLength: Long,
    private val enforceLength: Boolean,
) : ForwardingSource(delegate) {

    private var bytesRead = 0L

    private fun Buffer2.rewind(maybeCopiedCount: Long) {
        val copy = Buffer2().also { it.writeAll(this) }
        this.write(copy, maybeCopiedCount)
        copy.clear()
    }

    override fun read(sink: Buffer2, byteCount: Long): Long {
        // Example: expectedLength 10, bytesRead 8, enforceLength, byteCount 8192 gives maxCount 2;
        // without enforceLength all 8192 are requested, and a 5-byte read makes bytesRead 13 and
        // throws.
        val maxCount = if (bytesRead > expectedLength) {
            0L
        } else if (enforceLength) {
            val remainingBytes = expectedLength - bytesRead
            if (remainingBytes == 0L) {
                return -1
            } else {
                byteCount.coerceAtMost(remainingBytes)
            }
        } else {
            byteCount
        }
        val delegateReadCount = super.read(sink, maxCount)
        if (delegateReadCount != -1L) {
            bytesRead += delegateReadCount
        }
        if (bytesRead < expectedLength && delegateReadCount == -1L
            || bytesRead > expectedLength
        ) {
            if (delegateReadCount > 0 && bytesRead > expectedLength) {
                sink.rewind(sink.size - (bytesRead - expectedLength))
            }
            throw IOException("expected $expectedLength bytes but got $bytesRead")
        }
        return delegateReadCount
    }
}
