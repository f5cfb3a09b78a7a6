/*
 * Holds one log tag, prefixed once by WorkLogger, and returns it on request.
 */
package unnamed

object BatteryNotLowTag {

    private val TAG = WorkLogger.tagWithPrefix("BatteryNotLowTracker")

    fun getTag(): String = TAG
}
