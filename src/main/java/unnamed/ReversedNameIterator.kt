/*
 * Walks a descriptor's element names from index 0 upward, while remaining counts down from
 * elementsCount.
 */
package unnamed

class ReversedNameIterator(private val descriptor: SerialDescriptor) : Iterator<String> {
    private var remaining = descriptor.elementsCount

    override fun next() = descriptor.getElementName(descriptor.elementsCount - remaining--)
    override fun hasNext() = remaining > 0
}
