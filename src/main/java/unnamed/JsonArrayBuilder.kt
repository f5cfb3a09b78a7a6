package unnamed

// Collects encoded elements into a JSON array, using the element index as key.
private class JsonArrayBuilder(json: Json, nodeConsumer: (JsonNode) -> Unit) : AbstractJsonEncoder(json, nodeConsumer) {
    /**
     * Filled by index; relies on elements arriving in ascending index order.
     */
    private val elements = mutableListOf<JsonNode>()

    override fun elementKey(descriptor: SerialDescriptor, index: Int): String {
        return index.toString()
    }

    override fun buildResult(): JsonNode = JsonArray(elements)

    override fun insertElement(key: String, element: JsonNode) {
        // add at position key throws if indexes skip ahead, since the list can only grow by
        // inserting at its size or below.
        elements.add(key.toInt(), element)
    }
}
