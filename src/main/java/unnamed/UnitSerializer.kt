/*
 * Serializes Unit by passing descriptor, encoding and decoding to an ObjectValueSerializer built
 * with "kotlin.Unit" and the Unit instance.
 */
package unnamed

object UnitSerializer : ValueSerializer<Unit> {
    private val delegate = ObjectValueSerializer("kotlin.Unit", Unit)

    override val descriptor: ValueDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: ValueDecoder) {
        delegate.deserialize(decoder)
    }

    override fun serialize(encoder: ValueEncoder, value: Unit) {
        delegate.serialize(encoder, value)
    }
}
