/*
 * Plugs boolean arrays into the shared primitive array serializer: decoding appends each element
 * to a BooleanArrayBuilder, and encoding writes the first size elements, each at its own index.
 */
package unnamed

object BooleanArraySerializer : PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayBuilder>(Boolean.serializer()) {
    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: BooleanArrayBuilder,
        checkIndex: Boolean
    ) {
        // The checkIndex flag is ignored, so elements are appended in the order they are decoded.
        return builder.append(decoder.decodeBooleanElement(descriptor, index))
    }

    override fun BooleanArray.collectionSize(): Int = size

    override fun BooleanArray.toBuilder(): BooleanArrayBuilder = BooleanArrayBuilder(this)

    override fun empty(): BooleanArray = BooleanArray(0)

    override fun writeContent(
        encoder: CompositeEncoder,
        content: BooleanArray,
        size: Int
    ) {
        // If size is 0, nothing is written.
        for (i in 0 until size)
            encoder.encodeBooleanElement(descriptor, i, content[i])
    }
}
