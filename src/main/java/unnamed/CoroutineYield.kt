/*
 * Suspends the calling coroutine so others waiting on its dispatcher can run.
 */
package unnamed

import kotlinx.coroutines.yield

suspend fun yieldNow() = yield()
