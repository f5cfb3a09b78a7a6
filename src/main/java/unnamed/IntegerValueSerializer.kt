/*
 * Converts IntegerExpressionValue to and from JSONObject for the div serialization interfaces.
 * deserialize and serialize only delegate to readValue and writeValue.
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.NUMBER_TO_INT
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class IntegerValueSerializer(private val component: ParsingComponent) :
    Serializer<JSONObject, IntegerExpressionValue>,
    Deserializer<JSONObject, IntegerExpressionValue> {

    override fun deserialize(context: ParsingContext, data: JSONObject): IntegerExpressionValue {
        return readValue(context, data)
    }

    override fun serialize(context: ParsingContext, value: IntegerExpressionValue): JSONObject {
        return writeValue(context, value)
    }

    /**
     * Reads the "value" property as an expression, validated by TYPE_HELPER_INT and converted with
     * NUMBER_TO_INT. The "type" property is not read here.
     */
    fun readValue(context: ParsingContext, data: JSONObject): IntegerExpressionValue {
        return IntegerExpressionValue(
            JsonExpressionParser.readExpression(
                context,
                data,
                "value",
                TYPE_HELPER_INT,
                NUMBER_TO_INT
            )
        )
    }

    /**
     * Writes the "type" discriminator before the expression, giving an object of the form {"type":
     * "integer", "value": ...}.
     */
    fun writeValue(context: ParsingContext, value: IntegerExpressionValue): JSONObject {
        val data = JSONObject()
        JsonPropertyParser.write(context, data, "type", "integer")
        JsonExpressionParser.writeExpression(context, data, "value", value.value)
        return data
    }
}
