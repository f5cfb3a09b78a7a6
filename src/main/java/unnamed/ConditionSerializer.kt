/*
 * Converts a condition expression to and from a JSON object through the div parsing helpers,
 * offering both directions through the generic Serializer and Deserializer entry points.
 */
package unnamed

import com.yandex.div.internal.parser.ANY_TO_BOOLEAN
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_BOOLEAN
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

internal class ConditionSerializer(private val component: ComponentRegistry) : Serializer, Deserializer {

    /**
     * Reads the "condition" field as a boolean expression, using ANY_TO_BOOLEAN to convert raw
     * values and TYPE_HELPER_BOOLEAN to check them.
     */
    @Throws(ParsingException::class)
    fun parseCondition(context: ParsingContext, data: JSONObject): ConditionExpression {
        return ConditionExpression(
            JsonExpressionParser.readExpression(context, data, "condition", TYPE_HELPER_BOOLEAN, ANY_TO_BOOLEAN)
        )
    }

    @Throws(ParsingException::class)
    fun writeCondition(context: ParsingContext, value: ConditionExpression): JSONObject {
        val jsonBody: JSONObject = JSONObject()

        JsonExpressionParser.writeExpression(context, jsonBody, "condition", value.condition)
        // The fixed "type" value of "expression" is written here, but parseCondition never reads
        // it back.
        JsonPropertyParser.write(context, jsonBody, "type", "expression")

        return jsonBody
    }

    override fun serialize(context: ParsingContext, value: Any): Any {
        // A value that is not a ConditionExpression fails the cast with ClassCastException.
        return writeCondition(context, value as ConditionExpression)
    }

    override fun deserialize(context: ParsingContext, data: Any): Any {
        // Data that is not a JSONObject likewise fails the cast.
        return parseCondition(context, data as JSONObject)
    }
}
