/*
 * Converts an ih value to and from Div JSON: reading takes the "value" field as an expression
 * typed as a JSON array, and writing emits "type": "array" alongside that expression from ih.a.
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_JSON_ARRAY
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONObject

internal class jh(private val component: lw3) :
    Serializer<ih>, Deserializer<ih> {

    @Throws(ParsingException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): ih {
        val value = JsonExpressionParser.readExpression(context, data, "value", TYPE_HELPER_JSON_ARRAY)
        return ih(value)
    }

    @Throws(ParsingException::class)
    override fun serialize(context: ParsingContext, value: ih): JSONObject =
        JSONObject().apply {
            // deserialize never reads this tag back; only value is parsed.
            JsonPropertyParser.write(context, this, "type", "array")
            JsonExpressionParser.writeExpression(context, this, "value", value.a)
        }
}
