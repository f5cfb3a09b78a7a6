/*
 * Converts between JSON objects and InfinityTemplate, a template with no fields read or written.
 * deserialize casts the JSON and the parent template, then delegates to deserializeValue, which
 * returns a new InfinityTemplate whatever either input holds. serializeValue emits only a "type"
 * of "infinity".
 */
package unnamed

import com.yandex.div.data.EntityTemplate
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import org.json.JSONObject

class InfinityDivParser(private val component: ComponentRegistry) : Serializer<Any, Any>, TemplateDeserializer<Any, EntityTemplate> {

    @Throws(ParsingException::class)
    fun deserializeValue(context: ParsingContext, template: InfinityTemplate?, data: JSONObject): InfinityTemplate {
        return InfinityTemplate()
    }

    @Throws(ParsingException::class)
    fun serializeValue(context: ParsingContext, value: InfinityTemplate): JSONObject {
        val result = JSONObject()
        JsonPropertyParser.write(context, result, "type", "infinity")
        return result
    }

    override fun deserialize(context: ParsingContext, template: EntityTemplate?, jsonConverted: Any): EntityTemplate {
        jsonConverted as JSONObject

        // A null template passes this nullable cast, while a non-null template of another type
        // throws ClassCastException.
        template as InfinityTemplate?

        return deserializeValue(context, template, jsonConverted)
    }

    override fun serialize(context: ParsingContext, data: Any): Any {
        data as InfinityTemplate

        return serializeValue(context, data)
    }


}
