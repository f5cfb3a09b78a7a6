/*
 * Callbacks for a WindowCounter's resets and ticks, with a no-op object for callers that want no
 * notifications.
 */
package unnamed

interface CounterListener {

    fun onCounterReset(windowCounter: WindowCounter)

    fun onCounterTick(
        boxIndex: Int,
        windowCounter: WindowCounter,
        windowsPassed: Long,
    )

    object NoOpCounterListener : CounterListener {

        override fun onCounterReset(windowCounter: WindowCounter) = Unit

        override fun onCounterTick(
            boxIndex: Int,
            windowCounter: WindowCounter,
            windowsPassed: Long,
        ) = Unit
    }
}
