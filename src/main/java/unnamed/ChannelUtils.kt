package unnamed

import java.util.concurrent.CancellationException

@PublishedApi
internal fun ConsumableChannel<*>.cancelConsumed(cause: Throwable?) {
    // A cause that is not already a cancellation gets wrapped into one before cancelling.
    cause?.let {
        val coroutineCancellation = cause as? CancellationException
        // A null cause stays null, so the channel is cancelled with no cause.
        return@let coroutineCancellation ?: CancellationExceptions.create("Channel was consumed, consumer had failed", it)
    }.let {
        this.cancel(it)
    }
}
