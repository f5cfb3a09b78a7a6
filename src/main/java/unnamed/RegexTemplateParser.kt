/*
 * Converts a regex template between JSON and RegexTemplate for the div serialization framework.
 * deserialize casts the raw data to JSONObject and hands it to parse, which reads only the
 * "pattern" field, possibly as an expression, with the parent template's pattern as the fallback.
 * serialize goes through write, which emits the pattern plus a fixed "type".
 */
package unnamed

import com.yandex.div.data.EntityTemplate
import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONObject

class RegexTemplateParser(
    private val component: ComponentRegistry
) : Serializer<RegexTemplate>, TemplateDeserializer<RegexTemplate> {

    @Throws(ParsingException::class)
    fun parse(context: ParsingContext, parent: RegexTemplate?, data: JSONObject): RegexTemplate {
        // The override flag is read from the incoming context before restrictPropertyOverride is
        // applied to the context passed to the field reader.
        val allowOverride: Boolean = context.allowPropertyOverride
        val pattern = JsonFieldParser.readFieldWithExpression(
            context.restrictPropertyOverride(), data,
            "pattern", TYPE_HELPER_STRING, allowOverride,
            (parent?.pattern)
        )
        return RegexTemplate(pattern)
    }

    @Throws(ParsingException::class)
    fun write(context: ParsingContext, value: RegexTemplate): JSONObject {
        val result = JSONObject()
        JsonFieldParser.writeExpressionField(context, result, "pattern", value.pattern)
        // The type is always the literal "regex"; parse never reads it back.
        JsonPropertyParser.write(context, result, "type", "regex")
        return result
    }

    override fun deserialize(
        context: ParsingContext,
        template: RegexTemplate?,
        data: Any
    ): RegexTemplate {
        // Data that is not a JSONObject throws ClassCastException here rather than
        // ParsingException.
        return parse(context, template, data as JSONObject)
    }

    override fun serialize(
        context: ParsingContext,
        value: RegexTemplate
    ): Any {
        return write(context, value)
    }
}
