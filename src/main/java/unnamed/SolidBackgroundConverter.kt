/*
 * Converts between JSON objects and SolidBackground values. The untyped serialize and deserialize
 * overrides cast their input and delegate to the typed methods, so callers must pass a JSONObject
 * to deserialize and a SolidBackground to serialize.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONObject

class SolidBackgroundConverter(private val component: ComponentRegistry) : Serializer<Any, Any>, Deserializer<Any, Any> {

    @Throws(ParsingException::class)
    fun parseSolidBackground(context: ParsingContext, data: JSONObject): SolidBackground {
        // No field of data is read, so every call returns a fresh default SolidBackground,
        // whatever the JSON holds.
        return SolidBackground()
    }

    @Throws(ParsingException::class)
    fun serializeSolidBackground(context: ParsingContext, value: SolidBackground): JSONObject {
        return JSONObject().apply {
            // Writes only the type property, so the output object holds just type set to solid.
            JsonPropertyParser.write(context, this, "type", "solid")
        }
    }

    override fun deserialize(context: ParsingContext, value: Any): Any {
        // A value that is not a JSONObject fails this cast with ClassCastException, not
        // ParsingException.
        return parseSolidBackground(context, value as JSONObject)
    }

    override fun serialize(context: ParsingContext, value: Any): Any {
        // A value that is not a SolidBackground fails this cast with ClassCastException before any
        // JSON is written.
        return serializeSolidBackground(context, value as SolidBackground)
    }
}
