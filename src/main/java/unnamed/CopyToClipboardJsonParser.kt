/*
 * Converts the copy-to-clipboard action to and from JSON, handing its content field to the content
 * parser obtained from the component registry.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

internal class CopyToClipboardJsonParser(
    private val component: ComponentRegistry,
) : Serializer<CopyToClipboard, JSONObject>, Deserializer<JSONObject, CopyToClipboard> {

    @Throws(ParsingException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): CopyToClipboard = CopyToClipboard(
        content = JsonPropertyParser.read(
            context,
            data,
            "content",
            component.getContentJsonEntityParser()
        )
    )

    @Throws(ParsingException::class)
    override fun serialize(context: ParsingContext, value: CopyToClipboard): JSONObject = JSONObject().apply {
        // Content is written with the same registry parser that deserialize reads it with, so a
        // serialized object parses back to an equal content value.
        JsonPropertyParser.write(
            context,
            this,
            "content",
            value.content,
            component.getContentJsonEntityParser()
        )

        // Only serialize writes the type tag; deserialize reads nothing but content, so a JSON
        // object without the tag still parses.
        JsonPropertyParser.write(
            context,
            this,
            "type",
            "copy_to_clipboard"
        )
    }
}
