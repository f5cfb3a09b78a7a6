/*
 * Maps DivItem to and from JSON under the "modal" type. Writing builds an object holding only
 * "type": "modal" and takes nothing from the item. Reading ignores the JSON and returns a fresh
 * DivItem(). A round trip therefore carries nothing but the type marker.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class ModalSerializer2(
    component: ComponentRegistry
) : Serializer<JSONObject, DivItem>, Deserializer<JSONObject, DivItem> {
    private val component = component

    override fun serialize(context: ParsingContext, value: DivItem): JSONObject {
        return parseModal(context, value)
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): DivItem {
        return parseModal(context, data)
    }

    @Throws(ParsingException::class)
    fun parseModal(context: ParsingContext, data: DivItem): JSONObject {
        val json = JSONObject()
        JsonPropertyParser.write(context, json, "type", "modal")
        return json
    }

    @Throws(ParsingException::class)
    fun parseModal(context: ParsingContext, data: JSONObject): DivItem {
        return DivItem()
    }
}
