/*
 * Reads and writes the ParsedElement sum type as JSON by dispatching on its "type" string. Each
 * built-in type goes to a parser fetched from ComponentRegistry, and the parser's result is
 * wrapped in the matching ParsedElement variant. Unknown types fall back to templates registered
 * in the parsing context. deserialize and serialize only forward to parseValue and writeValue.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class PositionValueSerializer(private val component: ComponentRegistry) :
    Serializer<ParsedElement, JSONObject>, Deserializer<JSONObject, ParsedElement> {

    fun parseValue(context: ParsingContext, data: JSONObject): ParsedElement {
        val type = JsonPropertyParser.readString(context, data, "type")
        // The variant names do not follow the type strings: "offset" maps to ColorVariant, "end"
        // to ImageVariant, "index" to TextVariant and "start" to ListVariant. writeValue must
        // reverse exactly this mapping.
        when (type) {
            "offset" -> return ParsedElement.ColorVariant((component.offsetJsonParser().value as OffsetJsonParsers.OffsetJsonParser).parseValue(context, data))
            "end" -> return ParsedElement.ImageVariant((component.endJsonParser().value as EndJsonParser).parseValue(context, data))
            "index" -> return ParsedElement.TextVariant((component.indexJsonParser().value as IndexJsonParsers.IndexJsonParser).parseValue(context, data))
            "start" -> return ParsedElement.ListVariant((component.startJsonParser().value as StartJsonParser).parseValue(context, data))
        }
        // Types other than the built-in ones are resolved through registered templates
        val template = context.templates.getOrThrow(type, data)
        // A template found under this type that is not a PositionValueTemplate cannot be resolved
        // here, so it falls through to the type mismatch error.
        if (template is PositionValueTemplate) {
            return (component.positionValueTemplateResolver().value as PositionValueTemplateResolver).resolve(context, template, data)
        }
        throw typeMismatch(data, "type", type)
    }

    fun writeValue(context: ParsingContext, value: ParsedElement): JSONObject {
        // This when has no else branch, so it must cover every ParsedElement variant. Adding a
        // variant requires a branch here. Each branch must use the same parser that parseValue
        // uses for that variant.
        return when (value) {
            is ParsedElement.ColorVariant -> (component.offsetJsonParser().value as OffsetJsonParsers.OffsetJsonParser).writeValue(context, value.value)
            is ParsedElement.ImageVariant -> (component.endJsonParser().value as EndJsonParser).writeValue(context, value.value)
            is ParsedElement.ListVariant -> (component.startJsonParser().value as StartJsonParser).writeValue(context, value.value)
            is ParsedElement.TextVariant -> (component.indexJsonParser().value as IndexJsonParsers.IndexJsonParser).writeValue(context, value.value)
        }
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): ParsedElement = parseValue(context, data)

    override fun serialize(context: ParsingContext, value: ParsedElement): JSONObject = writeValue(context, value)
}
