/*
 * Converts TextWithValue to and from JSON for the div serialization framework. Both fields are
 * string expressions stored under the keys text and value.
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.json.ParsingException
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

internal class TextValueSerializer(private val component: ComponentRegistry) : Serializer<JSONObject, TextWithValue>, Deserializer<JSONObject, TextWithValue> {

    @Throws(ParsingException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): TextWithValue {
        // text is read as optional and may be absent. value uses the required reader, so a missing
        // or invalid value fails with the declared ParsingException.
        val text = JsonExpressionParser.readOptionalExpression<String>(context, data, "text", TYPE_HELPER_STRING)
        val value = JsonExpressionParser.readExpression(context, data, "value", TYPE_HELPER_STRING)

        return TextWithValue(text, value)
    }

    @Throws(ParsingException::class)
    override fun serialize(context: ParsingContext, value: TextWithValue): JSONObject {
        // Writes the same two keys that deserialize reads, into a new JSONObject each call.
        return JSONObject().apply {
            JsonExpressionParser.writeExpression(context, this, "text", value.text)
            JsonExpressionParser.writeExpression(context, this, "value", value.value)
        }
    }
}
