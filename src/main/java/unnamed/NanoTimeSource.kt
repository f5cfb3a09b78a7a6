/*
 * Reads System.nanoTime, a monotonic clock for measuring elapsed time, not wall time.
 */
package unnamed

object NanoTimeSource : TimeSource() {
    override fun currentNanos(): Long {
        return System.nanoTime()
    }
}
