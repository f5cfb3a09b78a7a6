/*
 * Converts a text value to and from a JSON object whose "value" field holds a string expression.
 * Parsing reads only "value" and never checks "type", while writing always adds "type": "text", so
 * a written object holds one field more than parsing uses.
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONObject

class TextJsonConverter(
    private val component: ComponentRegistry
) : Serializer<JSONObject, ResolvedValue>, Deserializer<JSONObject, ResolvedValue> {

    fun parse(context: ParsingContext, data: JSONObject): ResolvedValue {
        return ResolvedValue(
            JsonExpressionParser.readExpression(context, data, "value", TYPE_HELPER_STRING)
        )
    }

    fun write(context: ParsingContext, value: ResolvedValue): JSONObject {
        val result = JSONObject()
        // The type tag is written first so the object names its own kind, even though parse
        // ignores it.
        JsonPropertyParser.write(context, result, "type", "text")
        JsonExpressionParser.writeExpression(context, result, "value", value.value)
        return result
    }

    /**
     * The interface methods delegate to write and parse, so the public functions and the overrides
     * behave the same.
     */
    override fun serialize(context: ParsingContext, value: ResolvedValue): JSONObject {
        return write(context, value)
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): ResolvedValue {
        return parse(context, data)
    }
}
