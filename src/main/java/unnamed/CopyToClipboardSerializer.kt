/*
 * Converts CopyToClipboardTemplate to and from JSON. Serializing writes the content field through
 * the component's content parser and tags the object with the fixed type "copy_to_clipboard".
 * Deserializing reads content with the same parser, giving readField the passed template's
 * content, or null when no template is given.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONObject

internal class CopyToClipboardSerializer(
    private val component: ComponentRegistry
) : Serializer<JSONObject, CopyToClipboardTemplate>, TemplateDeserializer<JSONObject, CopyToClipboardTemplate> {

    override fun serialize(context: ParsingContext, value: CopyToClipboardTemplate): JSONObject {
        return JSONObject().apply {
            JsonFieldParser.writeField(context, this, "content", value.content, component.copyToClipboardContentParser)
            JsonPropertyParser.write(context, this, "type", "copy_to_clipboard")
        }
    }

    override fun deserialize(
        context: ParsingContext,
        template: CopyToClipboardTemplate?,
        data: JSONObject
    ): CopyToClipboardTemplate {
        // The flag is read from the incoming context before restrictPropertyOverride() is called,
        // so readField gets the caller's setting beside the context returned by that call.
        val allowPropertyOverride = context.allowPropertyOverride
        return CopyToClipboardTemplate(
            JsonFieldParser.readField(
                context.restrictPropertyOverride(),
                data,
                "content",
                allowPropertyOverride,
                template?.content,
                component.copyToClipboardContentParser
            )
        )
    }

}
