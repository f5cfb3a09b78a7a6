/*
 * Encodes and decodes a Short as a primitive SHORT, passing the value directly to encodeShort and
 * reading it back with decodeShort.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ShortSerializer : KSerializer<Short> {
    /**
     * The name kotlin.Short and the kind SHORT mark this value as a primitive for every format.
     */
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Short", PrimitiveKind.SHORT)

    override fun serialize(encoder: Encoder, value: Short) = encoder.encodeShort(value)

    override fun deserialize(decoder: Decoder): Short = decoder.decodeShort()
}
