/*
 * Converts a clear-focus template to and from JSON. Reading ignores its input and yields an empty
 * template, and writing emits an object that holds only the type tag.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import org.json.JSONObject

class ClearFocusSerializer(
    private val component: ComponentRegistry
) : Serializer<JSONObject, DivTemplate2>, TemplateDeserializer<JSONObject, DivTemplate2> {

    override fun deserialize(
        context: ParsingContext,
        template: DivTemplate2?,
        data: JSONObject
    ): DivTemplate2 {
        // Neither the parent template nor the data is read, so every input gives the same empty
        // template.
        return DivTemplate2()
    }

    override fun serialize(context: ParsingContext, value: DivTemplate2): JSONObject = JSONObject().apply {
        JsonPropertyParser.write(context, this, "type", TYPE)
    }

    companion object {
        /**
         * This is the value of the "type" key written by serialize.
         */
        private const val TYPE = "clear_focus"
    }

}
