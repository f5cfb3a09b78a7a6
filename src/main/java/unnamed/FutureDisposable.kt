/*
 * Cancels a future when the owner is cancelled.
 */
package unnamed

import java.util.concurrent.Future

internal class FutureDisposable(private val future: Future<*>) : CancelHandler {
    public override fun invoke(cause: Throwable?) {
        // A null cause means normal completion, so the future keeps running; false avoids
        // interrupting it.
        if (cause != null) future.cancel(false)
    }

    public override fun toString(): String = "CancelFutureOnCancel[$future]"
}
