/*
 * Decodes a JSON array element by element, tagging each element with its index and handing out
 * indexes in order.
 */
package unnamed

internal class JsonTreeListDecoder(
    json: Json,
    override val value: JsonArray
) : AbstractJsonTreeDecoder(json, value) {

    private val elementCount: Int = value.size
    private var currentIndex = -1

    // Elements are tagged by their index in the array
    override fun elementName(descriptor: SerialDescriptor, index: Int) = index.toString()

    override fun currentElement(tag: String): JsonElement = value[tag.toInt()]

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // With three elements, calls return 0, 1, 2, then DECODE_DONE. An empty array returns
        // DECODE_DONE at once, because -1 < -1 is false.
        return if (currentIndex < elementCount - 1) ++currentIndex else CompositeDecoder.DECODE_DONE
    }
}
