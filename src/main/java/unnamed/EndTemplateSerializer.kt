/*
 * Converts EndTemplate to and from JSON for the div serialization framework. The framework's
 * deserialize and serialize overrides simply forward to deserializeTemplate and serializeEnd.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import org.json.JSONObject

class EndTemplateSerializer(private val component: ComponentRegistry) :
    Serializer<EndTemplate, JSONObject>, TemplateDeserializer<JSONObject, EndTemplate> {
    
     /**
      * Ignores context, prototype and data, so every input yields a fresh, empty EndTemplate.
      */
     fun deserializeTemplate(context: ParsingContext, prototype: EndTemplate?, data: JSONObject): EndTemplate {
        return EndTemplate()
    }
    
     fun serializeEnd(context: ParsingContext, value: EndTemplate): JSONObject {
        val result = JSONObject()
        // Writes only the "type" key with the value "end", since EndTemplate carries no other
        // fields.
        JsonPropertyParser.write(context, result, "type", "end")
        return result
    }
    
    override fun deserialize(context: ParsingContext, prototype: EndTemplate?, data: JSONObject): EndTemplate = deserializeTemplate(context, prototype, data)
    override fun serialize(context: ParsingContext, value: EndTemplate): JSONObject = serializeEnd(context, value)
}
