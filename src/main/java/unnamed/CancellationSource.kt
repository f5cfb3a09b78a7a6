package unnamed

import java.util.concurrent.CancellationException

/**
 * A CoroutineJob that can also hand out a CancellationException through getCancellationException.
 */
interface CancellationSource : CoroutineJob {
    fun getCancellationException(): CancellationException
}
