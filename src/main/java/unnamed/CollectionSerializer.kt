package unnamed

/**
 * Base serializer for collections whose elements are all encoded and decoded with one [elementSerializer].
 * The descriptor is provided by subclasses, and [insertElement] puts each decoded element into the builder.
 */
sealed class CollectionSerializer<Element, Collection, Builder> private constructor(
    private val elementSerializer: ParserTemplate<Element>
) : CollectionLikeSerializer<Element, Collection, Builder>() {


    final override fun readAll(decoder: Decoder, builder: Builder, startIndex: Int, size: Int) {
        // A negative size means the element count is not known up front, so this fails with
        // IllegalArgumentException instead of reading.
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (index in 0 until size) {
            // Indices continue from startIndex: with startIndex 2 and size 3, elements 2, 3 and 4
            // are read.
            readElement(decoder, startIndex + index, builder, checkIndex = false)
        }
    }

    override fun readElement(decoder: Decoder, index: Int, builder: Builder, checkIndex: Boolean) {
        insertElement(builder, index, decoder.decodeSerializableElement(descriptor, index, elementSerializer))
    }


    override fun serialize(encoder: Encoder, value: Collection) {
        val size = collectionSize(value)
        val compositeEncoder = encoder.beginCollection(descriptor, size)
        val iterator = collectionIterator(value)
        // The loop runs collectionSize times without checking hasNext, so the iterator must yield
        // at least that many elements.
        for (index in 0 until size) {
            compositeEncoder.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        }
        compositeEncoder.endStructure(descriptor)
    }

    override abstract val descriptor: SerialDescriptor
    protected abstract fun insertElement(builder: Builder, index: Int, element: Element)
}
