/*
 * Converts between JSONObject data and DictTemplate values whose single "value" field is
 * dict-typed and may hold an expression. The deserialize and serialize overrides only delegate to
 * readTemplate and writeJson, so both interfaces share one parsing and writing path.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_DICT
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONObject

class DictSerializer(private val component: ComponentRegistry) :
    Serializer<JSONObject, DictTemplate>, TemplateDeserializer<JSONObject, DictTemplate> {

    /**
     * The nested read uses a context with property override restricted, while the outer
     * allowPropertyOverride flag and the parent's value (none when parent is null) are passed to
     * the field reader.
     */
    @Throws(ParsingException::class)
    fun readTemplate(
        context: ParsingContext,
        parent: DictTemplate?,
        data: JSONObject,
    ) = DictTemplate(
        JsonFieldParser.readFieldWithExpression(
            context.restrictPropertyOverride(),
            data,
            "value",
            TYPE_HELPER_DICT,
            context.allowPropertyOverride,
            parent?.value
        )
    )

    /**
     * Writes "type" as "dict" before the value field, so the output carries its type tag.
     */
    @Throws(ParsingException::class)
    fun writeJson(
        context: ParsingContext, value: DictTemplate
    ): JSONObject = JSONObject().also { json ->
        JsonPropertyParser.write(context, json, "type", "dict")
        JsonFieldParser.writeExpressionField(context, json, "value", value.value)
    }

    override fun deserialize(context: ParsingContext, parent: DictTemplate?, data: JSONObject): DictTemplate {
        return readTemplate(context, parent, data)
    }

    override fun serialize(context: ParsingContext, value: DictTemplate): JSONObject {
        return writeJson(context, value)
    }
}
