/*
 * A request run synchronously by execute, which may throw IOException, or through enqueue.
 */
package unnamed

import java.io.IOException

interface NetworkCall<T> {
    @Throws(IOException::class)
    fun execute(): Response<T>
    fun enqueue(callback: Callback2<T>)
    fun cancel()
    fun isCanceled(): Boolean
}
