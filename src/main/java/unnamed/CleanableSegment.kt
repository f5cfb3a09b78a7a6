package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.atomicfu.atomic
import kotlinx.atomicfu.loop
import kotlin.coroutines.CoroutineContext

/**
 * A linked-list node that counts its cleaned slots and the pointers referring to it.
 */
abstract class CleanableSegment<S: CleanableSegment<S>>(
    @JvmField val index: Long,
    prev: S?,
    /** Initial value of the pointer counter. */
    pointers: Int
) : zm0<S>(prev), i35 {
    /** The number of slots in this segment. */
    abstract val maxSlots: Int

    /**
     * Two counters packed into one value: the upper 16 bits are changed by
     * [tryIncrementPointers] and [decrementPointersAndTryRemove], the lower bits by [incrementPointers].
     */
    private val cleanedAndPointers = atomic(pointers shl CLEAN_SHIFT)

    private companion object {
        const val CLEAN_SHIFT = 16
    }

    /**
     * Invoked when the slot at [index] is cancelled.
     */
    abstract fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext)

    /** The segment counts as removed once the state equals [maxSlots] while l() is false. */
    override fun k(): Boolean = cleanedAndPointers.value == maxSlots && !l()

    /**
     * Adds one to the lower bits; reaching exactly maxSlots calls n().
     */
    fun incrementPointers() {
        val result = cleanedAndPointers.incrementAndGet()
        if (result == maxSlots) n()
    }

    /**
     * Retries until the compare-and-set wins; fails only when the state equals maxSlots while l()
     * is false.
     */
    fun tryIncrementPointers(): Boolean {
        cleanedAndPointers.loop { state ->
            // don't increment once the segment counts as removed
            if (state == maxSlots && !l()) return false
            // Adding one shifted by 16 bumps the upper counter, e.g. from 0 to 65536.
            if (cleanedAndPointers.compareAndSet(state, state + (1 shl CLEAN_SHIFT))) return true
        }
    }

    /**
     * Subtracts from the upper counter; true means the state now equals maxSlots while l() is
     * false.
     */
    fun decrementPointersAndTryRemove(): Boolean {
        val result = cleanedAndPointers.addAndGet(-1 shl CLEAN_SHIFT)
        return result == maxSlots && !l()
    }
}
