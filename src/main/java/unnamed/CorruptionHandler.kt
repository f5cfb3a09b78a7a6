/*
 * A suspending hook that turns a DataStore CorruptionException into a replacement value.
 */
package unnamed

import androidx.datastore.core.CorruptionException

public interface CorruptionHandler<T : Any> {

    public suspend fun handleCorruption(ex: CorruptionException): T
}
