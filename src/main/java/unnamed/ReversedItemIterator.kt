/*
 * Walks a descriptor's element descriptors in index order. With three elements, next asks for
 * indices 0, 1 and 2, because remaining counts down from 3.
 */
package unnamed

class ReversedItemIterator(private val descriptor: SerialDescriptor) : Iterator<SerialDescriptor> {
    private var remaining = descriptor.elementsCount

    override fun next() = descriptor.getElementDescriptor(descriptor.elementsCount - remaining--)
    override fun hasNext() = remaining > 0
}
