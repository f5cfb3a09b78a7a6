/*
 * Encodes values to strings and decodes strings or parsed trees back into values. Every call
 * passes this scope along, so its settings and context provider travel with it. The companion
 * object is a ready-made default instance.
 */
package unnamed

sealed class BaseDivScope private constructor(
    val configuration: JsonSettings,
    override val serializersModule: ContextProvider
): TextFormat {
    final override fun <T> encodeToString(serializer: ValueSerializer<T>, value: T): String {
        val input = JsonStringWriter()
        // The writer is released in finally, so it is freed even when writeValue throws.
        try {
            JsonEncoding.writeValue(this, input, serializer, value)
            return input.toString()
        } finally {
            input.release()
        }
    }

    final override fun <T> decodeFromString(deserializer: ValueDeserializer<T>, string: String): T {
        val reader = StringJsonReader(string)
        return JsonStreamDecoder(this, DecodeMode.OBJ, reader, deserializer.descriptor, null).decodeValue(deserializer).also {
            // Runs only after decodeValue returns on the same reader; if decoding throws, this
            // step is skipped.
            reader.expectEnd()
        }
    }

    /**
     * Decodes [element] into a value of type [T].
     */
    final fun <T> decodeFromJsonElement(
        deserializer: ValueDeserializer<T>,
        element: JsonNode
    ): T = JsonTreeReading.readValue(this, element, deserializer)

    val stack = SchemaCache()

    companion object DefaultImpl: BaseDivScope(
        configuration = JsonSettings(),
        serializersModule = provideContext()
    )
}
