package unnamed

/**
 * Serializer for [Int] values, written out as primitives.
 */
public object IntSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Int", PrimitiveKind.INT)
    override fun deserialize(decoder: Decoder): Int = decoder.decodeInt()
    override fun serialize(encoder: Encoder, value: Int) = encoder.encodeInt(value)
}
