/*
 * Serializes UByteArray with kotlinx.serialization's primitive array machinery. Each element is
 * stored as a signed byte through inline element coders and converted back to unsigned on read.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PrimitiveArraySerializer
import kotlinx.serialization.internal.UByteArrayBuilder

@OptIn(ExperimentalSerializationApi::class, ExperimentalUnsignedTypes::class)
@ExperimentalUnsignedTypes
internal object UByteArraySerializer : PrimitiveArraySerializer<UByte, UByteArray, UByteArrayBuilder>(UByte.serializer()) {
    override fun UByteArray.collectionSize(): Int = size
    /**
     * The builder starts from the existing array's contents, so decoded elements are appended
     * after them.
     */
    override fun UByteArray.toBuilder(): UByteArrayBuilder = UByteArrayBuilder(this)
    override fun empty(): UByteArray = UByteArray(0)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: UByteArrayBuilder, checkIndex: Boolean) {
        // The decoded byte is reinterpreted as unsigned, so -1 becomes 255.
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeByte().toUByte())
    }

    override fun writeContent(encoder: CompositeEncoder, content: UByteArray, size: Int) {
        // Only the first size elements are written; 255 goes out as the byte -1.
        for (index in 0 until size) {
            encoder.encodeInlineElement(descriptor, index).encodeByte(content[index].toByte())
        }
    }
}
