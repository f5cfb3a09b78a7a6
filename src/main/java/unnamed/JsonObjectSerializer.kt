/*
 * Handles JsonObject through a map serializer with String keys and JsonElement values, so reading
 * and writing share one map shape. Each direction first calls a JsonCodecChecks method on the
 * decoder or encoder, then delegates. The private descriptor forwards each property and element
 * query to that map serializer's descriptor and overrides only the serial name.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/*
 * Serializes JsonObject as a map of string keys to JSON elements
 */
object JsonObjectSerializer : KSerializer<JsonObject> {
    override val descriptor: SerialDescriptor = JsonObjectDescriptor

    override fun deserialize(decoder: Decoder): JsonObject {
        // Called before the map serializer reads anything from the decoder.
        JsonCodecChecks.checkJsonDecoder(decoder)
        // The decoded map is wrapped in a new JsonObject.
        return JsonObject(MapSerializer(String.serializer(), JsonElement.serializer()).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        JsonCodecChecks.checkJsonEncoder(encoder)
        // A JsonObject is itself a String-to-JsonElement map, so it goes straight to the map
        // serializer.
        MapSerializer(String.serializer(), JsonElement.serializer()).serialize(encoder, value)
    }

    private object JsonObjectDescriptor : SerialDescriptor {
        private val delegate =
                MapSerializer(String.serializer(), JsonElement.serializer()).descriptor
        /**
         * With this name the descriptor reports JsonObject, while kind, element count and element
         * lookups come from the map descriptor.
         */
        override val serialName: String = "kotlinx.serialization.json.JsonObject"
        override val isNullable: Boolean
            get() = delegate.isNullable
        override val isInline: Boolean
            get() = delegate.isInline
        override val kind: SerialKind
            get() = delegate.kind
        override val elementsCount: Int
            get() = delegate.elementsCount
        override val annotations: List<Annotation>
            get() = delegate.annotations

        override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)
        override fun getElementDescriptor(index: Int): SerialDescriptor =
                delegate.getElementDescriptor(index)

        override fun getElementName(index: Int): String = delegate.getElementName(index)
        override fun getElementAnnotations(index: Int): List<Annotation> =
                delegate.getElementAnnotations(index)

        override fun isElementOptional(index: Int): Boolean = delegate.isElementOptional(index)
    }
}
