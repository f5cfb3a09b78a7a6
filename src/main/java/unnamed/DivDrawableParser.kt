/*
 * Converts DivDrawableTemplate to and from JSON by its variant, passing the work to the lazily
 * held particles or solid parser in ComponentRegistry. Writing picks the parser from the variant
 * itself. Reading takes the "type" string, lets a named template in the context override it, and
 * then builds the matching variant.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class DivDrawableParser(
    component: ComponentRegistry
) : Serializer<JSONObject, DivDrawableTemplate>, Deserializer<JSONObject, DivDrawableTemplate> {
    private val component = component

    override fun serialize(context: ParsingContext, value: DivDrawableTemplate): JSONObject {
        return parseShape(context, value)
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): DivDrawableTemplate {
        return parseShape(context, data)
    }

    @Throws(ParsingException::class)
    fun parseShape(context: ParsingContext, data: DivDrawableTemplate): JSONObject {
        // The when has no else branch, so a new DivDrawableTemplate variant will not compile until
        // it gets a branch here.
        return when (data) {
            is DivDrawableTemplate.Particles -> component.particlesTemplateParser.value.serialize(context, data.value)
            is DivDrawableTemplate.Solid -> component.solidTemplateParser.value.serialize(context, data.value)
        }
    }

    @Throws(ParsingException::class)
    fun parseShape(context: ParsingContext, data: JSONObject): DivDrawableTemplate {
        // The "type" value may name a registered template rather than a built-in kind.
        var type: String = JsonPropertyParser.readString(context, data, "type")
        val template = context.templates[type]
        val typedTemplate: DivDrawableTemplate? = template as? DivDrawableTemplate
        // If context.templates maps the name to a DivDrawableTemplate, that template's own type
        // replaces it. For example, "my_dots" mapped to a particles template is parsed as
        // "particles", and the template's value is passed to the parser along with the data.
        typedTemplate?.type?.let { type = it }
        // Any resolved type other than "particles" or "solid" ends in typeMismatch, a
        // ParsingException that reports the resolved type and not the raw string.
        return when (type) {
            "particles" -> DivDrawableTemplate.Particles(
                component.particlesTemplateParser.value.deserialize(
                    context,
                    typedTemplate?.value() as ParticlesTemplate?,
                    data
                )
            )
            "solid" -> DivDrawableTemplate.Solid(
                component.solidTemplateParser.value.deserialize(
                    context,
                    typedTemplate?.value() as SolidTemplate?,
                    data
                )
            )
            else -> throw typeMismatch(data, "type", type)
        }
    }
}
