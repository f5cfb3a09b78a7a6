/*
 * Converts a color template to and from JSON, using a single "color" field that may hold a literal
 * color or an expression.
 */
package unnamed

import com.yandex.div.internal.parser.COLOR_INT_TO_STRING
import com.yandex.div.internal.parser.JsonFieldParser.readFieldWithExpression
import com.yandex.div.internal.parser.JsonFieldParser.writeExpressionField
import com.yandex.div.internal.parser.STRING_TO_COLOR_INT
import com.yandex.div.internal.parser.TYPE_HELPER_COLOR
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONObject

class ColorTemplateSerializer(private val component: ComponentRegistry) : Serializer<JSONObject, ColorEntity.Template>, TemplateDeserializer<JSONObject, ColorEntity.Template> {

    override fun serialize(context: ParsingContext, value: ColorEntity.Template): JSONObject {
        return JSONObject().apply {
            // The stored int is turned back into its string form while it is written.
            writeExpressionField(context, this, "color", value.commentatorId, COLOR_INT_TO_STRING)
        }
    }

    /**
     * The template argument is the parent template, and it may be null.
     */
    override fun deserialize(context: ParsingContext, template: ColorEntity.Template?, data: JSONObject): ColorEntity.Template {
        // The field is read with property override restricted in the context handed down. The
        // context's own allowPropertyOverride flag and the parent's commentatorId are passed
        // alongside it. The string is validated as a color and converted to an int.
        return ColorEntity.Template(
            readFieldWithExpression(
                context.restrictPropertyOverride(),
                data,
                "color",
                TYPE_HELPER_COLOR,
                context.allowPropertyOverride,
                template?.commentatorId,
                STRING_TO_COLOR_INT
            )
        )
    }
}
