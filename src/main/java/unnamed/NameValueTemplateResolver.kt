/*
 * Builds a NameValue from JSON data with an ArrayVariableTemplate. The name comes from the "name"
 * field, and the value comes from "value" as an expression of JSON-array type. The passed parsing
 * context goes to both resolvers.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.TYPE_HELPER_JSON_ARRAY
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class NameValueTemplateResolver(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, ArrayVariableTemplate, NameValue> {
    override fun resolve(
        context: ParsingContext,
        template: ArrayVariableTemplate,
        data: JSONObject
    ): NameValue {
        return NameValue(
            JsonFieldResolver.resolve(
                context,
                template.nameField,
                data,
                "name"
            ),
            JsonFieldResolver.resolveExpression(
                context,
                template.valueField,
                data,
                "value",
                TYPE_HELPER_JSON_ARRAY
            )
        )
    }
}
