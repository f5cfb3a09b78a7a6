/*
 * Converts array-valued templates between ArrayTemplate and JSON. serialize writes a constant
 * "type" of "array" plus the "value" field, which may hold either a literal array or an
 * expression. deserialize reads "value" back as a JSON array or an expression, and falls back to
 * the parent template's value when a parent is given.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_JSON_ARRAY
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import com.yandex.div.serialization.restrictPropertyOverride

import org.json.JSONObject

class ArrayValueSerializer(
    private val component: ComponentRegistry,
) : Serializer<JSONObject, ArrayTemplate>, TemplateDeserializer<JSONObject, ArrayTemplate> {

    @Throws(ParsingException::class)
    override fun serialize(context: ParsingContext, value: ArrayTemplate): JSONObject {
        return JSONObject().apply {
            JsonPropertyParser.write(context, this, "type", "array")
            JsonFieldParser.writeExpressionField(context, this, "value", value.value)
        }
    }

    @Throws(ParsingException::class)
    override fun deserialize(context: ParsingContext, parent: ArrayTemplate?, data: JSONObject): ArrayTemplate {
        // This is read before restrictPropertyOverride() builds the context passed below, so the
        // field read still gets the caller's original override setting.
        val allowPropertyOverride = context.allowPropertyOverride
        return ArrayTemplate(
            JsonFieldParser.readFieldWithExpression(
                context.restrictPropertyOverride(),
                data,
                "value",
                TYPE_HELPER_JSON_ARRAY,
                allowPropertyOverride,
                parent?.value
            )
        )
    }
}
