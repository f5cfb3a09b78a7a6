/*
 * Builds a JSON object from putElement calls taken in pairs: the first element of each pair gives
 * the key and the second is stored under it.
 */
package unnamed

internal class JsonTreeEncoder(json: BaseDivScope, nodeConsumer: (JsonElement) -> Unit) :
    AbstractJsonTreeEncoder(json, nodeConsumer) {
    private lateinit var currentTag: String
    private var expectingKey: Boolean = true

    override fun buildCurrentObject(): JsonElement = JsonObject(currentObject())
    override fun putElement(key: String, element: JsonElement) {
        // The key argument is ignored, and pairing comes only from alternation; an element in key
        // position must be a LabelValue, turned into the tag by describe(), while an object or
        // array there throws.
        if (expectingKey) {
            currentTag = when (element) {
                is LabelValue -> element.describe()
                is JsonObject -> throw JsonExceptions.unexpectedJson(JsonObjectSerializer.descriptor)
                is JsonArray -> throw JsonExceptions.unexpectedJson(JsonArraySerializer.descriptor)
            }
            expectingKey = false
        } else {
            currentObject()[currentTag] = element
            expectingKey = true
        }
    }
}
