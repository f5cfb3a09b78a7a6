/*
 * Converts StringTemplate to and from JSON. parse reads the "value" field as a string expression.
 * write emits a "type" of "string" and then the "value" expression. The Serializer and
 * Deserializer overrides only delegate to write and parse, so both entry points share one format.
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class StringTemplateSerializer(
    private val component: ComponentRegistry
) : Serializer<JSONObject, StringTemplate>, Deserializer<JSONObject, StringTemplate> {
    @Throws(ParsingException::class)
    fun parse(context: ParsingContext, data: JSONObject): StringTemplate {
        return StringTemplate(
            value = JsonExpressionParser
                .readExpression(context, data, "value", TYPE_HELPER_STRING)
        )
    }

    @Throws(ParsingException::class)
    fun write(context: ParsingContext, value: StringTemplate): JSONObject {
        return JSONObject().apply {
            // parse never reads this type field, so it only matters to other readers of the
            // written JSON.
            JsonPropertyParser.write(context, this, "type", "string")
            JsonExpressionParser.writeExpression(
                context,
                this,
                "value",
                value.value
            )
        }
    }

    /**
     * Same result as calling parse directly, exposed through the Deserializer interface.
     */
    override fun deserialize(context: ParsingContext, data: JSONObject): StringTemplate {
        return parse(
            context = context,
            data = data
        )
    }

    /**
     * Same result as calling write directly, exposed through the Serializer interface.
     */
    override fun serialize(context: ParsingContext, value: StringTemplate): JSONObject {
        return write(
            context = context,
            value = value
        )
    }
}
