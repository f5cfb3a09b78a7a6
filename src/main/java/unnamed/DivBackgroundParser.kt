/*
 * Converts DivBackground to and from JSON by delegating to the component's solid or cloud
 * resolver. Serialization switches on the Kotlin subtype. Deserialization switches on the JSON
 * "type" string and resolves the matching template content together with the data. Any other type
 * fails with a type-mismatch exception.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

internal class DivBackgroundParser (private val component: DivJsonParserComponent) : Serializer<JSONObject, DivBackground>,
    Deserializer<JSONObject, DivBackground> {

    @Throws(ParsingException::class)
    override fun serialize(context: ParsingContext, value: DivBackground): JSONObject {
        return when (value) {
            is DivBackground.Cloud ->
                component.getCloudBackgroundResolver().value.serialize(context, value.value)
            is DivBackground.Solid ->
                component.getSolidBackgroundResolver().value.serialize(context, value.value)
        }
    }

    @Throws(ParsingException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): DivBackground {
        var type = JsonPropertyParser.readString(context, data, "type")

        // A template stored under the read name supplies its own type, so "type" may be a template
        // id. For example, an id whose template is solid goes to the solid branch with that
        // template's content.
        val template = context.templates[type] as? DivBackground
        type = template?.type ?: type

        when (type) {
            "solid" ->
                return DivBackground.Solid(
                    component.getSolidBackgroundResolver().value.resolve(
                        context,
                        template?.getContent() as SolidBackgroundTemplate?,
                        data
                    )
                )

            "cloud" ->
                return DivBackground.Cloud(
                    component.getCloudBackgroundResolver().value.resolve(
                        context,
                        template?.getContent() as CloudBackgroundTemplate?,
                        data
                    )
                )
        }

        // Reached only when neither "solid" nor "cloud" matched.
        throw typeMismatch(data, "type", type)
    }
}
