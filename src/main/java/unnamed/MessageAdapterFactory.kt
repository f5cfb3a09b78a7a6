/*
 * Picks a message converter by the raw class of the requested type: String gets a text adapter,
 * ByteArray gets a byte-array adapter, and any other type throws IllegalArgumentException. The
 * annotations are not consulted.
 */
package unnamed

import java.lang.reflect.Type

class MessageAdapterFactory : MessageConverter.Factory {

    override fun create(
        type: Type,
        annotations: Array<Annotation>
    ): MessageConverter<*> = when (TypeUtils.getRawType(type)) {
        String::class.java -> TextMessageAdapter()
        ByteArray::class.java -> ByteArrayMessageAdapter()
        else -> throw IllegalArgumentException(
            "Type is not supported by this MessageAdapterFactory: $type"
        )
    }
}
