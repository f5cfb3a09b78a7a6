/*
 * Resolves a URI template against JSON data into a ResolvedUri. It reads the "value" key as an
 * expression with JsonFieldResolver, combining it with the template's own value field and
 * converting the input with ANY_TO_URI.
 */
package unnamed

import com.yandex.div.internal.parser.ANY_TO_URI
import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.TYPE_HELPER_URI
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class UriTemplateResolver2(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, UriTemplate, ResolvedUri> {

    /**
     * A ParsingException from the field resolver is passed on to the caller unchanged.
     */
    @Throws(ParsingException::class)
    override fun resolve(context: ParsingContext, template: UriTemplate, data: JSONObject): ResolvedUri {
        return ResolvedUri(
            value = JsonFieldResolver.resolveExpression(
                context,
                template.value,
                data,
                "value",
                TYPE_HELPER_URI,
                ANY_TO_URI
            )
        )
    }
}
