/*
 * Three pass-through helpers: intercepted returns its continuation unchanged, and both probes
 * return Unit.
 */
package unnamed

import kotlin.coroutines.Continuation

internal fun <T> intercepted(completion: Continuation<T>): Continuation<T> =
	completion

internal fun probeCreated(frame: Continuation<*>) =
	Unit

internal fun probeResumed(frame: Continuation<*>) =
	Unit
