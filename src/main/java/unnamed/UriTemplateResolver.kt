/*
 * Resolves a UriTemplate against JSON data into a UriValue by evaluating its "value" field as a
 * URI.
 */
package unnamed

import com.yandex.div.internal.parser.ANY_TO_URI
import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.TYPE_HELPER_URI
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class UriTemplateResolver(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, UriTemplate, UriValue> {
    @Throws(ParsingException::class)
    override fun resolve(context: ParsingContext, template: UriTemplate, data: JSONObject): UriValue {
        // The field may be an expression. TYPE_HELPER_URI and ANY_TO_URI supply the URI type check
        // and conversion, and resolution errors reach the caller as the declared ParsingException.
        val value = JsonFieldResolver.resolveExpression(
            context, template.value, data, "value", TYPE_HELPER_URI, ANY_TO_URI
        )
        return UriValue(value)
    }
}
