/*
 * Converts TypedValue to and from JSON. The "regex" and "expression" types go to their own lazily
 * held parsers, and any other type name is looked up as a template.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class TypedValueSerializer(private val component: ComponentRegistry) : Serializer<TypedValue>, Deserializer<TypedValue> {

    override fun serialize(context: ParsingContext, value: TypedValue): JSONObject {
        // Each subtype is written by the parser for its own kind.
        return when (value) {
            is TypedValue.Regex -> component.regexEntityParser.value.serialize(context, value.value)
            is TypedValue.Expression -> component.expressionEntityParser.value.serialize(context, value.value)
        }
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): TypedValue {
        // A "type" that names neither kind is looked up in context.templates, and getOrThrow fails
        // if no template is registered under it.
        return when (val type = JsonPropertyParser.readString(context, data, "type")) {
            "regex" -> TypedValue.Regex(component.regexEntityParser.value.deserialize(context, data))
            "expression" -> TypedValue.Expression(component.expressionEntityParser.value.deserialize(context, data))
            else -> when (val template = context.templates.getOrThrow(type, data)) {
                is TypedValueTemplate -> component.typedValueTemplateResolver.value.resolve(context, template, data)
                else -> throw typeMismatch(data, "type", type)
            }
        }
    }
}
