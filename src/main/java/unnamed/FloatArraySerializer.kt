/*
 * Serializes FloatArray values through the CollectionLikeSerializer base, decoding each float
 * element into a FloatArrayBuilder and encoding the first size entries by their index.
 */
package unnamed

internal object FloatArraySerializer : CollectionLikeSerializer<Float, FloatArray, FloatArrayBuilder>(Float.serializer()) {
    override fun empty(): FloatArray = FloatArray(0)
    override fun FloatArray.toBuilder(): FloatArrayBuilder = FloatArrayBuilder(this)
    /**
     * The index only selects the element to decode, and checkIndex is not used, so values are
     * appended in the order they are read.
     */
    override fun readElement(decoder: Decoder, index: Int, builder: FloatArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeFloatElement(descriptor, index))
    }
    override fun writeContent(encoder: Encoder, content: FloatArray, size: Int) {
        for (i in 0 until size) encoder.encodeFloatElement(
            descriptor,
            i,
            content[i]
        )
    }

    override fun FloatArray.collectionSize(): Int = size
}
