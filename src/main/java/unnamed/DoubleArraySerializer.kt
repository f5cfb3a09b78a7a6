/*
 * Reads doubles into a growable DoubleList builder and writes the first size entries of the array
 * by index, both through the collection-like base serializer.
 */
package unnamed

/**
 * Specialized [KSerializer] for [DoubleArray].
 */
internal object DoubleArraySerializer :
    CollectionLikeSerializer<Double, DoubleArray, DoubleList>(Double.serializer()) {

    override fun empty(): DoubleArray = DoubleArray(0)

    override fun DoubleArray.collectionSize(): Int = size

    override fun DoubleArray.toBuilder(): DoubleList = DoubleList(this)

    /**
     * Each decoded double is appended, so elements land in the order the decoder yields them.
     */
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: DoubleList, checkIndex: Boolean) {
        builder.append(decoder.decodeDoubleElement(descriptor, index))
    }

    override fun writeContent(encoder: CompositeEncoder, content: DoubleArray, size: Int) {
        // Indices 0 until size must lie within content, since size comes from the caller.
        for (i in 0 until size) encoder.encodeDoubleElement(descriptor, i, content[i])
    }
}
