/*
 * Reads and writes a single text entry as JSON. Deserializing reads the string expression stored
 * under "value". Serializing writes an object tagged with type "text" along with that value. The
 * interface methods deserialize and serialize only forward to parseText and encodeText, so both
 * directions share one field layout.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONObject

class ValueSerializer(private val component: ParsingComponent): Serializer<JSONObject, ResolvedTemplate>, TemplateDeserializer<JSONObject, ResolvedTemplate> {

    @Throws(ParsingException::class)
    fun parseText(context: ParsingContext, template: ResolvedTemplate?, data: JSONObject) : ResolvedTemplate {
        // The flag is read from the incoming context before restrictPropertyOverride derives the
        // context passed to the reader. When template is null, the reader is given null instead of
        // a template value.
        val allowPropertyOverride = context.allowPropertyOverride
        return ResolvedTemplate(
            JsonFieldParser.readFieldWithExpression(
                context.restrictPropertyOverride(),
                data,
                "value",
                TYPE_HELPER_STRING,
                allowPropertyOverride,
                template?.value,
            )
        )
    }

    @Throws(ParsingException::class)
    fun encodeText(context: ParsingContext, value: ResolvedTemplate): JSONObject {
        return JSONObject().apply {
            // parseText never reads this "type" tag; it is written only so the output names its
            // kind.
            JsonPropertyParser.write(context, this, "type", "text")
            JsonFieldParser.writeExpressionField(context, this, "value", value.value)
        }
    }

    override fun deserialize(context: ParsingContext, template: ResolvedTemplate?, data: JSONObject): ResolvedTemplate = parseText(context, template, data)

    override fun serialize(context: ParsingContext, value: ResolvedTemplate): JSONObject = encodeText(context, value)

}
