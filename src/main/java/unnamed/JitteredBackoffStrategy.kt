/*
 * Adds jitter to an exponential backoff: below the cap each delay becomes a random value under the
 * computed delay, while a delay equal to maxDelay is returned unchanged.
 */
package unnamed

import java.util.Random

class JitteredBackoffStrategy(private val minDelay: Long, private val maxDelay: Long, private val random: Random = Random()) : BackoffStrategy {

    private val backoff = ExponentialBackoff(minDelay, maxDelay)
    private fun randomInRange(range: ClosedRange<Long>): Long {
        // nextInt excludes its bound, so the result lies in [start, end).
        return random.nextInt((range.endInclusive - range.start).toInt() ).toLong()+ range.start
    }

    private fun randomUpTo(max: Long): Long {
        return randomInRange(LongRange(0, max))
    }

    override fun backoffDurationMillisAt(retryCount: Int): Long {
        val delay = backoff.backoffDurationMillisAt(retryCount)

        return if (delay == maxDelay) {
            delay
        } else {
            randomUpTo(delay)
        }
    }
}
