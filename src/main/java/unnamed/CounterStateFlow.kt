/*
 * Integer counter kept as a shared flow that replays its latest value. The initial value is pushed
 * at construction.
 */
package unnamed

internal class CounterStateFlow(initialValue: Int) : BufferedSharedFlow<Int>(
    replay = 1,
    extraBufferCapacity = Int.MAX_VALUE,
    onBufferOverflow = OverflowStrategy.DROP_OLDEST,
), ValueFlow<Int> {

    init {
        tryPush(initialValue)
    }

    override val value: Int get() = synchronized(lock = this) { lastReplayed() }

    fun addDelta(delta: Int): Boolean {
        // The lock makes read, add and push one step, so with value 5, addDelta(3) pushes 8.
        return synchronized(lock = this) { tryPush(lastReplayed() + delta) }
    }
}
