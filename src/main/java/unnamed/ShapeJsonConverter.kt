/*
 * Converts DrawableTemplate values to and from JSON using the "type" property. Reading sends
 * "particles" and "solid" to their own parsers. Any other type is looked up in context.templates
 * and resolved through componentResolver, but only if it is a DrawableEntityTemplate. Writing
 * chooses the parser by variant. The generic deserialize and serialize overrides cast their
 * argument before delegating.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class ShapeJsonConverter(private val component: ParsingComponent) : Serializer, Deserializer {

    @Throws(ParsingException::class)
    fun parseShape(context: ParsingContext, data: JSONObject): DrawableTemplate {
        val type = JsonPropertyParser.readString(context, data, "type")
        when (type) {
            "particles" -> return DrawableTemplate.Particles((component.particlesParser.value as ParticlesTemplateParser).deserialize(context, data))
            "solid" -> return DrawableTemplate.Solid((component.solidParser.value as SolidTemplateParser).deserialize(context, data))
            else -> {
                val template = context.templates.getOrThrow(type, data)
                val entityTemplate = template as? DrawableEntityTemplate
                // A registered template of any other kind ends in a type mismatch error on the
                // "type" field of data.
                if (entityTemplate != null) {
                    return (component.componentResolver.value as ComponentResolver).resolve(context, entityTemplate, data)
                } else {
                    throw typeMismatch(data, "type", type)
                }
            }
        }
    }

    @Throws(ParsingException::class)
    fun serializeShape(context: ParsingContext, value: DrawableTemplate): JSONObject {
        // The when has no else branch, so Solid and Particles cover every DrawableTemplate; a new
        // variant must be handled here.
        return when (value) {
            is DrawableTemplate.Solid -> (component.solidParser.value as SolidTemplateParser).serialize(context, value.template)
            is DrawableTemplate.Particles -> (component.particlesParser.value as ParticlesTemplateParser).serialize(context, value.template)
        }
    }

    /**
     * Throws if o is null or is not a JSONObject, and throws if o is not a DrawableTemplate in
     * serialize below.
     */
    override fun deserialize(context: ParsingContext, o: Any?): DrawableTemplate = parseShape(context, o as JSONObject)

    override fun serialize(context: ParsingContext, o: Any?): JSONObject = serializeShape(context, o as DrawableTemplate)
}
