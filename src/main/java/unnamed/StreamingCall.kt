/*
 * A call that can be aborted and whose body may be null.
 */
package unnamed

import java.io.IOException

interface StreamingCall {
    fun abort()

    /**
     * Reading the body may throw IOException.
     */
    @Throws(IOException::class)
    fun body(): ByteSink?
}
