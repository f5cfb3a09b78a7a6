/*
 * Posts runnables to the main looper after a delay, optionally tagged so that they can be removed
 * as a group.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class MainThreadScheduler {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * postAtTime expects an uptimeMillis timestamp, so the delay is added to the current uptime,
     * and time spent in deep sleep does not count.
     */
    private fun calculateTime(delay: Long): Long {
        return SystemClock.uptimeMillis() + delay
    }

    fun schedule(runnable: Runnable, tag: String, delay: Long) {
        handler.postAtTime(runnable, tag, calculateTime(delay))
    }

    fun schedule(runnable: Runnable, delay: Long) {
        handler.postAtTime(runnable, calculateTime(delay))
    }

    fun cancel(tag: String) {
        handler.removeCallbacksAndMessages(tag)
    }

    fun cancelAll() {
        handler.removeCallbacksAndMessages(null)
    }
}
