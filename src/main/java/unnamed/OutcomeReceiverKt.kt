package unnamed

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation

/**
 * Wraps this [Continuation] into an `OutcomeReceiver`.
 */
internal fun <R, E : Throwable> Continuation<R>.asOutcomeReceiver(): OutcomeReceiver<R, E> {
    // Results sent to the receiver resume this continuation.
    return OutcomeReceiverFactory.create(ContinuationOutcomeReceiver(this))
}
