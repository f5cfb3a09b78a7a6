/*
 * Sealed base that combines j84 with kotlinx Delay; direct subclasses must share its package and
 * module.
 */
package unnamed

import kotlinx.coroutines.Delay

internal sealed class ScheduledDispatcher : j84(), Delay {
}
