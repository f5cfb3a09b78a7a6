/*
 * Reads and writes a string-typed template whose only field, "value", may hold an expression.
 * Deserializing builds a ResolvedTemplate from the JSON and an optional parent; serializing emits
 * a JSON object tagged with type "string" plus that value.
 */
package unnamed

import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.internal.parser.readFieldWithExpression
import com.yandex.div.internal.parser.write
import com.yandex.div.internal.parser.writeExpressionField
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONObject

class ValueTemplateSerializer(
    private val component: ComponentRegistry,
) : Serializer<JSONObject, ResolvedTemplate>, TemplateDeserializer<JSONObject, ResolvedTemplate> {

    @Throws(ParsingException::class)
    override fun deserialize(
        context: ParsingContext,
        parent: ResolvedTemplate?,
        data: JSONObject
    ): ResolvedTemplate {
        // The override flag is taken from the caller's context before restrictPropertyOverride
        // produces the context used for the read.
        val allowOverride = context.allowPropertyOverride
        // The parent's value, null when there is no parent, is handed to the read alongside the
        // override flag.
        val value = readFieldWithExpression(
            context.restrictPropertyOverride(),
            data,
            "value",
            TYPE_HELPER_STRING,
            allowOverride,
            parent?.value
        )
        return ResolvedTemplate(value)
    }

    @Throws(ParsingException::class)
    override fun serialize(context: ParsingContext, value: ResolvedTemplate): JSONObject {
        return JSONObject().also { json ->
            write(context, json, "type", "string")
            writeExpressionField(context, json, "value", value.value)
        }
    }
}
