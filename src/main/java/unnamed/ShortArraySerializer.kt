package unnamed

object ShortArraySerializer :
    CollectionLikeSerializer<Short, ShortArray, ShortArrayBuilder>(Short.serializer()) {

    /**
     * Size and element access use the primitive array directly to avoid boxing each short.
     */
    override fun ShortArray.getSize() = size
    override fun writeContent(encoder: Encoder, content: ShortArray, size: Int) {
        for (i in 0 until size) encoder.encodeShortElement(descriptor, i, content[i])
    }

    /**
     * Elements are appended in decoding order; the index is only used to address the element.
     */
    override fun readElement(decoder: Decoder, index: Int, builder: ShortArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeShortElement(descriptor, index))
    }

    override fun ShortArray.toBuilder() = ShortArrayBuilder(this)
    /**
     * Empty input decodes to a zero-length array.
     */
    override fun createEmpty(): ShortArray = ShortArray(0)
}
