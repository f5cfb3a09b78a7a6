/*
 * Converts validator JSON to and from SerializableValue, choosing a parser by the "type" field.
 * When parsing, "regex" goes to the regex parser and is wrapped as SecondCase, "expression" goes
 * to the expression parser as FirstCase, and any other type is resolved as a template. Serializing
 * runs the other way by matching on the case. Each parser is read through .value from the shared
 * component registry on every call, and the Serializer and Deserializer overrides delegate to
 * toJson and parse.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONObject

class ValidatorSerializer(component: ComponentRegistry) :
    Serializer<SerializableValue, JSONObject>, Deserializer<JSONObject, SerializableValue> {

    private val component: ComponentRegistry = component

    fun parse(context: ParsingContext, data: JSONObject): SerializableValue {
        val type = JsonPropertyParser.readString(context, data, "type")
        when (type) {
            "regex" -> {
                return SerializableValue.SecondCase(
                    component.regexValidatorParser().value.parse(context, data)
                )
            }
            "expression" -> {
                return SerializableValue.FirstCase(
                    component.expressionValidatorParser().value.parse(context, data)
                )
            }
            else -> {
                // Any other type name must refer to a ValidatorTemplate in the context; a template
                // of another kind raises a type mismatch on "type".
                val template = context.templates.getOrThrow(type, data)
                    as? ValidatorTemplate ?: throw typeMismatch(data, "type", type)

                return component.validatorTemplateResolver().value.resolve(context, template, data)
            }
        }
    }

    fun toJson(context: ParsingContext, value: SerializableValue): JSONObject {
        return when (value) {
            is SerializableValue.SecondCase -> component.regexValidatorParser().value.toJson(
                context, value.value
            )
            is SerializableValue.FirstCase -> component.expressionValidatorParser().value.toJson(
                context, value.value
            )
        }
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): SerializableValue {
        return parse(context, data)
    }

    override fun serialize(context: ParsingContext, value: SerializableValue): JSONObject {
        return toJson(context, value)
    }
}
