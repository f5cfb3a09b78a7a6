/*
 * Converts size templates to and from JSON, choosing between an infinity and a fixed variant by a
 * type string. Parsing reads "type", looks it up among the context's templates, and passes any
 * matching template's inner value to that variant's converter as the base to build on. Writing
 * dispatches on the variant and delegates to the same converters, and the Serializer and
 * Deserializer overrides only forward to write and parse.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONObject

class RangeJsonConverter(
    private val component: ComponentRegistry
) : Serializer<JSONObject, SizeTemplate>, Deserializer<JSONObject, SizeTemplate> {

    fun parse(context: ParsingContext, data: JSONObject): SizeTemplate {
        val readType: String = JsonPropertyParser.readString(context, data, "type")
        val parent = context.templates.get(readType) as? SizeTemplate
        // A matching template's own type takes precedence over the one read from the data
        val type = parent?.typeName ?: readType
        // The safe cast leaves the parent null when no template is registered under the name or it
        // is another kind. For example, data with type "my_size" naming a fixed template becomes
        // "fixed", with that template's inner value as the parent. An unregistered name other than
        // "infinity" or "fixed" throws a type-mismatch error.
        return when (type) {
            "infinity" -> SizeTemplate.Infinity(
                component.infinityConverter().value.deserializeValue(
                    context,
                    parent?.innerValue as InfinityValueTemplate?,
                    data
                )
            )
            "fixed" -> SizeTemplate.Fixed(
                component.fixedRangeConverter().value.parse(
                    context,
                    parent?.innerValue as FixedValueTemplate?,
                    data
                )
            )
            else -> throw typeMismatch(data, "type", type)
        }
    }

    fun write(context: ParsingContext, value: SizeTemplate): JSONObject {
        return when (value) {
            is SizeTemplate.Infinity -> component.infinityConverter().value.serializeValue(context, value.value)
            is SizeTemplate.Fixed -> component.fixedRangeConverter().value.write(context, value.value)
        }
    }

    override fun serialize(context: ParsingContext, value: SizeTemplate): JSONObject {
        return write(context, value)
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): SizeTemplate {
        return parse(context, data)
    }
}
