/*
 * Wraps a sequence so only the first iterator() call, even across threads, gets its iterator;
 * later calls throw IllegalStateException.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class SingleUseSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = AtomicReference<Sequence<T>?>(sequence)

    override fun iterator(): Iterator<T> =
        sequenceRef.getAndSet(null)?.iterator()
            ?: throw IllegalStateException("This sequence can be consumed only once.")
}
