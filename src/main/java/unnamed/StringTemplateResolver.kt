/*
 * Resolves a string template against JSON data. It builds a ResolvedValue from the expression
 * resolved for the data's "value" field as a string, and passes the template's own value to the
 * resolver together with that data.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class StringTemplateResolver(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, ResolvedTemplate, ResolvedValue> {
    @Throws(ParsingException::class)
    override fun resolve(context: ParsingContext, template: ResolvedTemplate, data: JSONObject): ResolvedValue {
        // Nothing is caught here, so a ParsingException from the resolver reaches the caller
        // unchanged.
        return ResolvedValue(
            value = JsonFieldResolver
                .resolveExpression(context, template.value, data, "value", TYPE_HELPER_STRING)
        )
    }
}
