/*
 * Converts ModalTemplate to and from JSONObject for the div serialization interfaces.
 * Deserializing ignores the input data and the parent and returns a new ModalTemplate each time.
 * Serializing writes just a type field set to modal, so every ModalTemplate gives the same JSON.
 * The overridden deserialize and serialize forward to resolveModal and toJson.
 */
package unnamed

import com.yandex.div.data.EntityTemplate
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import org.json.JSONObject

class ModalSerializer(
    private val component: ComponentRegistry
) : Serializer<JSONObject, ModalTemplate>, TemplateDeserializer<JSONObject, ModalTemplate> {

    @Throws(ParsingException::class)
    fun resolveModal(context: ParsingContext, parent: ModalTemplate?, data: JSONObject): ModalTemplate {
        return ModalTemplate()
    }

    @Throws(ParsingException::class)
    fun toJson(context: ParsingContext, value: ModalTemplate): JSONObject {
        val data = JSONObject()
        JsonPropertyParser.write(context, data, "type", "modal")
        return data
    }

    override fun deserialize(context: ParsingContext, parent: ModalTemplate?, data: JSONObject): ModalTemplate =
        resolveModal(context, parent, data)

    override fun serialize(context: ParsingContext, value: ModalTemplate): JSONObject = toJson(context, value)

}
