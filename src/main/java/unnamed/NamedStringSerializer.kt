/*
 * Maps NamedString to and from a JSONObject with the keys name, type and value. serialize always
 * writes type as "string" and writes the value through the expression writer. deserialize reads
 * only name and value, ignores any type key in the input, and builds a new NamedString. The
 * component passed in is never used by either direction.
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class NamedStringSerializer(
    @Suppress("unused")
    private val component: ComponentRegistry,
) : Serializer<JSONObject, NamedString>, Deserializer<JSONObject, NamedString> {

    override fun serialize(context: ParsingContext, value: NamedString) =
        JSONObject().apply {
            JsonPropertyParser.write(context, this, "name", value.name)
            JsonPropertyParser.write(context, this, "type", "string")
            JsonExpressionParser.writeExpression(context, this, "value", value.value)
        }

    override fun deserialize(
        context: ParsingContext,
        data: JSONObject,
    ): NamedString {
        // The declared String type picks which generic read is used for the name.
        val name: String = JsonPropertyParser.read(context, data, "name")
        // TYPE_HELPER_STRING makes the value parse as a string-typed expression.
        val value = JsonExpressionParser.readExpression(
            context,
            data,
            "value",
            TYPE_HELPER_STRING,
        )
        return NamedString(name, value)
    }

}
