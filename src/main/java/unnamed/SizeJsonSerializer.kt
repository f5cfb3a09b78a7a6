/*
 * Converts SizeValue to and from JSON by dispatching on its variant. Serialization picks the
 * infinity or fixed serializer from the registry by the value's Kotlin type. Deserialization reads
 * the "type" string, passes "infinity" and "fixed" to those same serializers, and treats any other
 * name as a registered SizeTemplate that is resolved against the same data.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class SizeJsonSerializer(private val component: ComponentRegistry) : Serializer<SizeValue>, Deserializer<SizeValue> {
    override fun serialize(context: ParsingContext, value: SizeValue): JSONObject =
        when (value) {
            is SizeValue.Infinity -> (component.infinitySizeSerializer().value as InfinitySizeJsonSerializer).serialize(context, value.value)
            is SizeValue.Fixed -> (component.fixedSizeSerializer().value as FixedSizeJsonSerializer).serialize(context, value.value)
        }
    override fun deserialize(context: ParsingContext, data: JSONObject): SizeValue {
        // The "type" string picks the branch: {"type":"fixed"} goes to FixedSizeJsonSerializer,
        // while a name such as {"type":"my_size"} is looked up among the context's templates.
        return when (val type = JsonPropertyParser.readString(context, data, "type")) {
            "infinity" -> SizeValue.Infinity((component.infinitySizeSerializer().value as InfinitySizeJsonSerializer).deserialize(context, data))
            "fixed" -> SizeValue.Fixed((component.fixedSizeSerializer().value as FixedSizeJsonSerializer).deserialize(context, data))
            else -> {
                // Any other type must resolve to a registered size template
                val template = context.templates.getOrThrow(type, data) as? SizeTemplate
                    ?: throw typeMismatch(data, "type", type)
                (component.sizeTemplateResolver().value as SizeTemplateResolver).resolve(context, template, data)
            }
        }
    }
}
