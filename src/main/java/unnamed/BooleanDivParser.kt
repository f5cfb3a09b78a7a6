/*
 * Converts between JSON objects and BooleanValue holders of a Boolean expression. The generic
 * deserialize and serialize entry points cast their untyped arguments and delegate to
 * deserializeValue and writeValue. Those two read and write the expression under the "value" key,
 * and writing also adds a "type" tag of "boolean".
 */
package unnamed

import com.yandex.div.internal.parser.ANY_TO_BOOLEAN
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_BOOLEAN
import com.yandex.div.json.ParsingException
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class BooleanDivParser(private val component: ComponentRegistry) : Serializer, Deserializer {
    @Throws(ParsingException::class)
    fun deserializeValue(context: ParsingContext, data: JSONObject): BooleanValue {
        // ANY_TO_BOOLEAN converts the raw JSON value, and TYPE_HELPER_BOOLEAN types the resulting
        // expression as Boolean.
        val value: Expression<Boolean> = JsonExpressionParser.readExpression(
            context, data, "value",  TYPE_HELPER_BOOLEAN, ANY_TO_BOOLEAN
        )
        return BooleanValue(value)
    }

    @Throws(ParsingException::class)
    fun writeValue(context: ParsingContext, value: BooleanValue): JSONObject {
        val result = JSONObject()
        // The "type" tag is written, but deserializeValue never reads it, so it only labels the
        // output.
        JsonPropertyParser.write(context, result, "type", "boolean")
        JsonExpressionParser.writeExpression(context, result, "value", value.value)
        return result
    }

    override fun deserialize(context: ParsingContext, jsonConverted: Any): Any {
        // A non-JSONObject argument fails this cast with ClassCastException.
        jsonConverted as JSONObject

        return deserializeValue(context, jsonConverted)
    }

    override fun serialize(context: ParsingContext, data: Any): Any {
        data as BooleanValue

        return writeValue(context, data)
    }


}
