/*
 * Decodes a serializable class from an already-parsed JsonObject, visiting the descriptor's
 * elements in declaration order. decodeElementIndex moves a private cursor forward and returns the
 * next element that is present, or absent but decodable as null, skipping elements that input
 * coercion says to ignore. elementName maps declared names to JSON keys, honouring alternative
 * names, and endStructure rejects leftover keys the descriptor does not know. The skipped flag
 * links isMissingOptional to decodeNotNullMark so that an absent nullable element reads as null.
 */
package unnamed

private open class JsonTreeDecoder(
    json: BaseDivScope,
    override val value: JsonObject,
    private val discriminator: String? = null,
    private val descriptorTag: SerialDescriptor? = null
) : AbstractJsonDecoder(json, value) {

    private var index = 0
    private var skipped: Boolean = false

    /*
     * An absent element that is nullable and not optional is decoded as null,
     * unless explicit nulls are required by the configuration.
     */
    private fun isMissingOptional(descriptor: SerialDescriptor, index: Int): Boolean {
        // For example, a property "x: Int?" with no default that is missing from the object sets
        // the flag when explicit nulls are off, so it is returned as present and later decoded as
        // null.
        skipped = !json.configuration.explicitNulls && !descriptor.isElementOptional(index) &&
            descriptor.getElementDescriptor(index).isNullable
        return skipped
    }

    override fun decodeNotNullMark(): Boolean {
        // A missing element must report null here, because currentElement uses getValue, which
        // throws for an absent key.
        return !skipped && super.decodeNotNullMark()
    }

    override fun elementName(descriptor: SerialDescriptor, index: Int): String {
        validateNames(descriptor, json)

        val name = descriptor.getElementName(index)
        if (!json.configuration.useAlternativeNames) return name

        // Fast path
        if (name in value.keys) return name

        val deserializationNamesMap = elementIndicesByName(json, descriptor)
        // Otherwise the first JSON key whose alternative name maps to this index is used; with no
        // match, the declared name is returned and the later lookup finds nothing.
        return value.keys.find { deserializationNamesMap[it] == index } ?: name
    }

    override fun endStructure(descriptor: SerialDescriptor) {
        // Skip the unknown-key check when unknown keys are ignored or the kind is UiState
        if (json.configuration.ignoreUnknownKeys || descriptor.kind is UiState) return

        validateNames(descriptor, json)
        val names = if (!json.configuration.useAlternativeNames) {
            descriptor.jsonCachedSerialNames()
        } else {
            descriptor.jsonCachedSerialNames() +
                (json.schemaCache.getElementNames(descriptor, elementNamesKey)?.keys ?: emptySet())
        }
        for (key in value.keys) {
            // The discriminator key is accepted even though no property declares it.
            if (key !in names && key != discriminator) {
                throw JsonExceptions.unknownKeyError(key, value.toString())
            }
        }
    }

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        // When the descriptor is the same instance as descriptorTag, this decoder keeps reading
        // the same object instead of opening a nested one.
        return if (descriptor === descriptorTag) {
            this
        } else super.beginStructure(descriptor)
    }

    override fun currentElement(tag: String): JsonElement = value.getValue(tag)

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        while (index < descriptor.elementsCount) {
            val name = getTag(descriptor, index++)
            // The local index is the element just consumed, since the field was already
            // post-incremented.
            val index = index - 1
            // Reset so a flag set for an earlier element cannot mark this one as missing.
            this.skipped = false
            if ((value.containsKey(name) || isMissingOptional(descriptor, index)) && (!json.configuration.coerceInputValues || !isIgnoredUnknownKey(
                    descriptor,
                    index,
                    name
                ))
            ) {
                return index
            }
        }
        // No more elements
        return -1
    }

    private fun isIgnoredUnknownKey(
        descriptor: SerialDescriptor,
        index: Int,
        name: String
    ): Boolean {
        val enumDescriptor = descriptor.getElementDescriptor(index)
        // With coercion on, an explicit null for a non-nullable element is skipped, so the element
        // keeps its default.
        if (!enumDescriptor.isNullable && currentElement(name) is JsonNull) {
            return true
        }
        // Check if the enum descriptor can result in a decoding failure.
        if (enumDescriptor.kind == Content) {
            // A nullable element that is absent or null is never skipped here, so it decodes as
            // null.
            if (enumDescriptor.isNullable && (!value.containsKey(name) || currentElement(name) is JsonNull)) {
                return false
            }
            val currentElement = currentElement(name) as? LabelValue
            val enumValue = currentElement?.let {
                primitiveContent(it)
            }
            // Only an element that converts to text is checked; a name that getJsonNameIndex
            // reports as -3 is skipped so the default applies.
            if (enumValue != null) {
                // -3: unknown name
                return getJsonNameIndex(enumDescriptor, json, enumValue) == -3
            }
        }
        return false
    }
}
