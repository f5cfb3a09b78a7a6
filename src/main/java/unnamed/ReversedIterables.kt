package unnamed

/** Iterable over this descriptor's element descriptors, in index order */
fun SerialDescriptor.reversedItems() = object : Iterable<SerialDescriptor> {
    override fun iterator() = ReversedItemIterator(this@reversedItems)
}

/** Iterable over the names of this descriptor's elements, in index order */
fun SerialDescriptor.reversedNames() = object : Iterable<String> {
    override fun iterator() = ReversedNameIterator(this@reversedNames)
}
