/*
 * Converts between WrapContentSize and its JSON form for the Div serialization interfaces. Parsing
 * ignores the JSON content and returns a new WrapContentSize, while writing emits only a type
 * field set to wrap_content.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONObject

internal class WrapContentSerializer(private val component: ComponentRegistry) :
    Serializer, Deserializer {

    @Throws(ParsingException::class)
    fun parse(context: ParsingContext, data: JSONObject): WrapContentSize {
        return WrapContentSize()
    }

    @Throws(ParsingException::class)
    fun write(context: ParsingContext, value: WrapContentSize): JSONObject {
        val result = JSONObject()
        JsonPropertyParser.write(context, result, "type", "wrap_content")
        return result
    }

    /**
     * Casts o to JSONObject, so null or any other type fails the cast and throws before parse
     * runs.
     */
    override fun deserialize(context: ParsingContext, o: Any?): Any? {
        return parse(context, o as JSONObject)
    }

    override fun serialize(context: ParsingContext, o: Any?): Any? {
        return write(context, o as WrapContentSize)
    }
}
