/*
 * Converts offset templates to and from JSON by choosing, from a "type" string, between the fixed
 * and relative offset serializers held by the component registry. Deserializing reads "type" and
 * looks it up among the context's known templates. If the lookup finds an OffsetTemplate, its type
 * and inner value are used, with that inner value passed to the nested deserializer as the parent.
 * Serializing picks the nested serializer from the template's subclass.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class OffsetSerializer(
    private val component: ComponentRegistry
) : Serializer<org.json.JSONObject, OffsetTemplate>, Deserializer<org.json.JSONObject, OffsetTemplate> {

    override fun deserialize(context: ParsingContext, data: org.json.JSONObject): OffsetTemplate {
        val typeValue = JsonPropertyParser.readString(context, data, "type")
        // If "type" names a stored template that is not an OffsetTemplate, the cast gives null and
        // the raw string is used as the type.
        val parentTemplate = context.templates[typeValue] as? OffsetTemplate
        // A referenced template may supply the actual type
        val type = parentTemplate?.type ?: typeValue

        return when (type) {
            "fixed" -> OffsetTemplate.FixedOffsetTemplate(
                value = component.fixedOffsetSerializer.value.deserialize(
                    context,
                    parentTemplate?.value() as FixedOffsetValueTemplate?,
                    data
                )
            )
            "relative" -> OffsetTemplate.RelativeOffsetTemplate(
                value = component.relativeOffsetSerializer.value.deserialize(
                    context,
                    parentTemplate?.value() as RelativeOffsetValueTemplate?,
                    data
                )
            )
            else -> throw typeMismatch(data, "type", type)
        }
    }

    /**
     * This when has no else branch, so it compiles only because these two subclasses cover every
     * OffsetTemplate, and adding another subclass will need a branch here.
     */
    override fun serialize(context: ParsingContext, value: OffsetTemplate): org.json.JSONObject =
        when (value) {
            is OffsetTemplate.FixedOffsetTemplate ->
                component.fixedOffsetSerializer.value.serialize(context, value.value)
            is OffsetTemplate.RelativeOffsetTemplate ->
                component.relativeOffsetSerializer.value.serialize(context, value.value)
        }
}
