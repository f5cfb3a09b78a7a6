/*
 * Registers a FutureDisposable wrapping the given Future as this Disposable's cancellation
 * handler.
 */
package unnamed

import java.util.concurrent.Future

internal fun Disposable<*>.bindFutureCancellation(future: Future<*>) = DisposableUtils.addCancellationHandler(this, FutureDisposable(future))
