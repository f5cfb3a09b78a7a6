/*
 * Converts IntegerTemplate to and from JSONObject. serialize writes a fixed type tag and the value
 * field, which may hold an expression. deserialize reads "value" back as an Int field. When a
 * previous template is given, its value field is passed to the parser as the fallback.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.NUMBER_TO_INT
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONObject

class IntegerSerializer(
    private val component: ComponentRegistry,
) : Serializer<JSONObject, IntegerTemplate>, TemplateDeserializer<JSONObject, IntegerTemplate> {

    override fun serialize(context: ParsingContext, value: IntegerTemplate) =
        JSONObject().apply {
            // The "integer" tag is a constant here; nothing from the template decides it.
            JsonPropertyParser.write(context, this, "type", "integer")
            JsonFieldParser.writeExpressionField(context, this, "value", value.value)
        }

    override fun deserialize(
        context: ParsingContext,
        previous: IntegerTemplate?,
        data: JSONObject,
    ): IntegerTemplate {
        // The flag is taken from the incoming context and passed as the override switch, while the
        // field parser itself receives the restricted context.
        val allowPropertyOverride = context.allowPropertyOverride
        // Only "value" is read back, so a "type" key in the data plays no part in the result.
        return IntegerTemplate(
            value = JsonFieldParser.readFieldWithExpression(
                context.restrictPropertyOverride(),
                data,
                "value",
                TYPE_HELPER_INT,
                allowPropertyOverride,
                previous?.value,
                NUMBER_TO_INT,
            )
        )
    }

}
