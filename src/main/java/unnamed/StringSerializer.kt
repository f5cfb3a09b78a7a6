/*
 * Serializer for plain strings. It describes itself as the primitive kotlin.String kind and reads
 * or writes the value directly.
 */
package unnamed

object StringValueSerializer : ValueSerializer<String> {
    override val descriptor: ValueDescriptor = PrimitiveValueDescriptor("kotlin.String", PrimitiveValueKind.STRING)

    override fun deserialize(decoder: ValueDecoder): String = decoder.readString()

    override fun serialize(encoder: ValueEncoder, value: String) = encoder.writeString(value)

}
