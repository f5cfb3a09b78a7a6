/*
 * Serializes ULong as an inline Long with the same bits, so values above Long.MAX_VALUE are
 * written as negative longs and restored on read. For example, ULong.MAX_VALUE is written as -1
 * and read back as ULong.MAX_VALUE.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

internal object ULongSerializer : KSerializer<ULong> {

    /**
     * The descriptor wraps the Long descriptor under the name "kotlin.ULong". Encoding and
     * decoding go through encodeInline and decodeInline with this descriptor.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())

    @OptIn(ExperimentalUnsignedTypes::class)
    override fun deserialize(decoder: Decoder): ULong {
        return decodeLong(decoder).toULong()
    }

    override fun serialize(encoder: Encoder, value: ULong) {
        encodeLong(encoder, value.toLong())
    }

    private fun decodeLong(decoder: Decoder): Long {
        return decoder
            .decodeInline(descriptor)
            .decodeLong()
    }

    @OptIn(ExperimentalUnsignedTypes::class)
    private fun encodeLong(encoder: Encoder, l: Long) {
        encoder
            .encodeInline(descriptor)
            .encodeLong(l)
    }
}
