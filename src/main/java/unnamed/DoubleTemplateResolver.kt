/*
 * Builds a DoubleValue from a double template and its JSON data by resolving the "value" field as
 * a double expression.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.NUMBER_TO_DOUBLE
import com.yandex.div.internal.parser.TYPE_HELPER_DOUBLE
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class DoubleTemplateResolver(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, DoubleTemplate, DoubleValue> {
    /**
     * The template's commentatorId goes to the resolver along with the data and the "value" key,
     * NUMBER_TO_DOUBLE converts parsed numbers, and TYPE_HELPER_DOUBLE checks the type.
     */
    override fun resolve(context: ParsingContext, template: DoubleTemplate, data: JSONObject): DoubleValue {
        return DoubleValue(
            JsonFieldResolver.resolveExpression(
                context,
                template.commentatorId,
                data,
                "value",
                TYPE_HELPER_DOUBLE,
                NUMBER_TO_DOUBLE
            )
        )
    }
}
