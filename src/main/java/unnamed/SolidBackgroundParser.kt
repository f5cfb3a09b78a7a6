/*
 * Converts SolidBackground to and from JSON for the div serialization framework. Serializing
 * writes only a "type" field set to "solid", and deserializing builds a new SolidBackground with
 * no arguments.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import org.json.JSONObject

class SolidBackgroundParser(
    private val component: ComponentRegistry
) : Serializer<JSONObject, SolidBackground>, TemplateDeserializer<JSONObject, SolidBackground> {

    @Throws(ParsingException::class)
    override fun serialize(context: ParsingContext, value: SolidBackground): JSONObject {
        return JSONObject().apply {
            JsonPropertyParser.write(context, this, "type", "solid")
        }
    }

    @Throws(ParsingException::class)
    override fun deserialize(
        context: ParsingContext,
        template: SolidBackground?,
        data: JSONObject
    ): SolidBackground {
        // Neither template nor data is read, so any extra keys in the JSON are accepted without
        // error.
        return SolidBackground()
    }
}
