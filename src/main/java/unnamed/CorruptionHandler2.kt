/*
 * A DataStore corruption handler that answers every corruption with whatever produceNewData builds
 * from the exception, so the recovery policy lives entirely in that lambda.
 */
package unnamed

import androidx.datastore.core.CorruptionException

import java.io.IOException

class CorruptionHandler2<T : Any>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {
    @Throws(IOException::class)
    override suspend fun handleCorruption(exception: CorruptionException): T {
        return produceNewData(exception)
    }
}
