/*
 * Wraps a sink so that failures in write, flush and close go to onError and are not thrown. After
 * the first failure, writes drop their bytes from source, while flush and close still reach the
 * wrapped sink, so onError can fire more than once.
 */
package unnamed

import java.io.IOException

class ErrorHandlingSink(sink: ByteSink, private val onError: (IOException) -> Unit) : DelegatingSink(sink) {
    private var hasErrored = false

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            hasErrored = true
            onError(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            hasErrored = true
            onError(e)
        }
    }

    override fun write(source: Buffer2, byteCount: Long) {
        if (hasErrored) {
            source.skip(byteCount)
        } else {
            try {
                super.write(source, byteCount)
            } catch (e: IOException) {
                hasErrored = true
                onError(e)
            }
        }
    }
}
