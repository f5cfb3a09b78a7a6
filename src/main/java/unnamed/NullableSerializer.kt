/*
 * Wraps a serializer for a non-null type so that it also handles null. Serializing writes a
 * not-null mark and then the value, or writes a null marker. Deserializing reads that mark to
 * choose between the wrapped serializer and null.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NullableSerializer<T : Any>(
    private val valueSerializer: KSerializer<T>,
) : KSerializer<T?> {

    /**
     * The wrapped descriptor is marked nullable, so formats treat this element as possibly null.
     */
    override val descriptor: SerialDescriptor = valueSerializer.descriptor.nullable

    override fun serialize(encoder: Encoder, value: T?) {
        if (value != null) {
            encoder.encodeNotNullMark()
            encoder.encodeSerializableValue(valueSerializer, value)
        } else {
            encoder.encodeNull()
        }
    }

    override fun deserialize(decoder: Decoder): T? {
        return if (decoder.decodeNotNullMark()) {
            decoder.decodeSerializableValue(valueSerializer)
        } else {
            decoder.decodeNull()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals this one.
        if (other == null || NullableSerializer::class.java != other.javaClass) return false
        return valueSerializer == (other as NullableSerializer<*>).valueSerializer
    }

    /**
     * Matches equals, which compares only the wrapped serializer, so equal wrappers hash alike.
     */
    override fun hashCode(): Int {
        return valueSerializer.hashCode()
    }
}
