/*
 * Holds a segment of semaphore slots in an atomic array sized by SemaphoreSymbols.segmentSize().
 * On cancellation, a slot is marked and reported to the base segment as cleaned.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

private class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) :
    CleanableSegment<SemaphoreSegment>(id, prev, pointers) {
    /**
     * getMaxSlots returns the same size, so every slot index the base segment uses falls inside
     * this array.
     */
    val states = AtomicReferenceArray<Any?>(SemaphoreSymbols.segmentSize())
    override fun getMaxSlots(): Int = SemaphoreSymbols.segmentSize()
    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineScopeContext) {
        // mark the slot as cancelled, then let the segment count it as cleaned
        states.set(index, SemaphoreSymbols.cancelledMarker())
        onSlotCleaned()
    }

    override fun toString(): String = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
