/*
 * Converts index values between JSON and objects in three ways. It parses a plain object, parses
 * or writes a template whose field can fall back to a parent template, and resolves a template
 * plus data into a final value. All three read the integer expression under "value" with the same
 * number converter and the same validator. The serializers also write a "type" of "index".
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.NUMBER_TO_INT
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.internal.template.Field
import com.yandex.div.json.ParsingException
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import com.yandex.div.serialization.TemplateResolver
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONObject

class IndexJsonParsers {
    class IndexJsonParser(private val component: ComponentRegistry) :
        Serializer<JSONObject, IndexValue>, Deserializer<JSONObject, IndexValue> {
        @Throws(ParsingException::class)
        override fun deserialize(context: ParsingContext, data: JSONObject): IndexValue {
            // The validator runs on the value read here, so 0 passes and -1 is rejected.
            return IndexValue(
                JsonExpressionParser.readExpression(context, data, "value",
                    TYPE_HELPER_INT,
                    NUMBER_TO_INT, VALUE_VALIDATOR))
        }

        @Throws(ParsingException::class)
        override fun serialize(context: ParsingContext, value: IndexValue): JSONObject {
            val result: JSONObject = JSONObject()
            // Writes the fixed "type" tag before the value, as the template serializer below also
            // does.
            JsonPropertyParser.write(context, result, "type", "index")
            JsonExpressionParser.writeExpression(context, result, "value", value.expression)
            return result
        }
    }

    class IndexTemplateParser(private val component: ComponentRegistry) :
        Serializer<JSONObject, IndexValueTemplate>, TemplateDeserializer<JSONObject, IndexValueTemplate> {
        @Throws(ParsingException::class)
        override fun deserialize(context: ParsingContext, template: IndexValueTemplate?, data: JSONObject): IndexValueTemplate {
            // Read from the original context before restrictPropertyOverride builds the one passed
            // below, so the flag given to the field parser is the caller's own setting.
            val allowPropertyOverride = context.allowPropertyOverride
            // When a parent template is given, its field is passed along as the fallback field for
            // "value".
            val field: Field<Expression<Long>> =
                JsonFieldParser.readFieldWithExpression(
                    restrictPropertyOverride(context),
                    data, "value",
                    TYPE_HELPER_INT,
                    allowPropertyOverride,
                    template?.let { it -> it.field },
                    NUMBER_TO_INT, VALUE_VALIDATOR)
            return IndexValueTemplate(field)
        }

        @Throws(ParsingException::class)
        override fun serialize(context: ParsingContext, value: IndexValueTemplate): JSONObject {
            val result: JSONObject =
                JSONObject()
            JsonPropertyParser.write(context, result, "type", "index")
            JsonFieldParser.writeExpressionField(context, result,
                "value", value.field)
            return result
        }
    }

    class IndexTemplateResolver(private val component: ComponentRegistry) :
        TemplateResolver<JSONObject, IndexValueTemplate, IndexValue> {
        /**
         * Combines the template's field with the data to get a concrete expression, which goes
         * through the same conversion and non-negative check.
         */
        @Throws(ParsingException::class)
        override fun resolve(context: ParsingContext, template: IndexValueTemplate, data: JSONObject): IndexValue {
            return IndexValue(
                JsonFieldResolver.resolveExpression(context,
                    template.field, data, "value", TYPE_HELPER_INT, NUMBER_TO_INT,
                    VALUE_VALIDATOR))
        }
    }

    private companion object {
        /**
         * Shared by all three classes: only values of zero or more pass.
         */
        val VALUE_VALIDATOR: ValueValidator<Long> =
            ValueValidator<Long> { value -> value >= 0 }
    }
}
