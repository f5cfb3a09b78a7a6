/*
 * Converts between JSON and StrokeTemplate, choosing the solid or dashed variant by the "type"
 * field. Both variants delegate to the parsers that the component holds lazily. Parsing first
 * checks whether the type names a registered template, then hands the matching parser that
 * template's value as a parent. Writing dispatches on the variant. deserialize and serialize
 * simply forward to parse and write.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class StrokeTemplateSerializer(private val component: ParsingComponent) :
    Serializer<JSONObject, StrokeTemplate>, Deserializer<JSONObject, StrokeTemplate> {

    @Throws(ParsingException::class)
    fun parse(context: ParsingContext, data: JSONObject): StrokeTemplate {
        // The type may be a variant name or the name of a registered template.
        var type: String = JsonPropertyParser.readString(context, data, "type")
        // If a StrokeTemplate is registered under that name, its own type replaces the one read.
        // For example, a name registered for a dashed template resolves to the dashed branch.
        val template = context.templates.get(type)
        val value: StrokeTemplate? = if (template is StrokeTemplate) template else null
        val override: String? = value?.type
        if (override != null) {
            type = override
        }
        if (type == "solid") {
            // The registered template's inner value, or null if there is none, is passed as the
            // parent for the solid parser.
            return StrokeTemplate.Solid(
                this.component.solidStrokeParser.value.parse(
                    context,
                    value?.value as SolidStrokeTemplate?,
                    data
                )
            )
        }
        if (type == "dashed") {
            // As in the solid branch, the registered template's value, or null, is passed as the
            // parent here.
            return StrokeTemplate.Dashed(
                this.component.dashedStrokeParser.value.parse(
                    context,
                    value?.value as DashedStrokeTemplate?,
                    data
                )
            )
        }
        // Any other type, including an unregistered name that is not a variant, fails with a type
        // mismatch on "type".
        throw typeMismatch(data, "type", type)
    }

    @Throws(ParsingException::class)
    fun write(context: ParsingContext, value: StrokeTemplate): JSONObject {
        // This when has no else branch, so Solid and Dashed must be the only subtypes the compiler
        // accepts here.
        return when(value) {
            is StrokeTemplate.Solid -> this.component.solidStrokeParser.value.write(context, value.value)
            is StrokeTemplate.Dashed -> this.component.dashedStrokeParser.value.write(context, value.value)
        }
    }

    override fun deserialize(context: ParsingContext, value: JSONObject): StrokeTemplate {
        return this.parse(context, value)
    }
    
    override fun serialize(context: ParsingContext, value: StrokeTemplate): JSONObject {
        return this.write(context, value)
    }
}
